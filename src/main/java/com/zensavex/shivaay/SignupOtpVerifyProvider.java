package com.zensavex.shivaay;

/** SignUpOtpVerification for a service provider's OTP. */
public class SignupOtpVerifyProvider extends SignUpOtpVerification {
    public SignupOtpVerifyProvider() {
        logintype = "provider";
    }
}
