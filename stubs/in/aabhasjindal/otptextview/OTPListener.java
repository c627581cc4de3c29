// Stand-in for the OtpTextView widget library (in.aabhasjindal.otptextview), not served by Maven Central.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
