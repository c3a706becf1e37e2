/*
 * Shows a countdown in a TextView in one of three modes: mode 1 counts down to re-sending a
 * verification code, and modes 2 and 3 count down an order's remaining time. Each tick splits the
 * remaining milliseconds into hours, minutes and seconds. onFinish writes the final label; in mode
 * 2 it also updates the optional second view, and in mode 3 it calls onResume on the activity
 * given through the setters. The finished flag is false from the first tick until onFinish.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selravel.checkexpress.courier.OrderDetailsActivity;

public class SmsCodeCountdownTimer extends CountDownTimer {

    private TextView textView = null;
    private TextView secondTextView = null;
    /**
     * Modes other than 1, 2 and 3 write no text but still toggle finished.
     */
    private int mode = -1;
    private OrderDetailsActivity activity = null;

    public SmsCodeCountdownTimer(long millisInFuture, long countDownInterval,
                                 TextView textView, int mode) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.mode = mode;
    }

    /**
     * It starts true, so isFinished reports true before the first tick. CountDownTimer.cancel does
     * not call onFinish, so after a cancel the flag stays false.
     */
    private Boolean finished = true;

    @Override
    public void onFinish() {
        switch (mode) {
            case 1:
                textView.setText("获取验证码");
                break;
            case 2:
                textView.setText("订单已超时");
                if (secondTextView != null) {
                    secondTextView.setText("已失效");
                }
                break;
            case 3:
                textView.setText("订单已超时");
                if (activity != null) {
                    activity.onResume();
                }
                break;

        }

        finished = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3725000 ms is 3725 s, which gives 5 seconds, 62 % 60 = 2 minutes and 1 hour.
        // Hours are not wrapped, so 30 hours show as 30.
        long seconds = millisUntilFinished / 1000 % 60;
        long minutes = (millisUntilFinished / 1000 / 60) % 60;
        long hours = millisUntilFinished / 1000 / 3600;
        switch (mode) {
            case 1:
                // Leading zero units are dropped, so under a minute only seconds are shown.
                if (hours == 0) {
                    if (minutes == 0)
                        textView.setText(seconds + "秒后重发验证码");
                    else
                        textView.setText(minutes + "分" + seconds + "秒后重发验证码");
                } else {
                    textView.setText(hours + "时" + minutes + "分" + seconds + "秒后重发验证码");
                }
                break;
            case 2:
                if (hours == 0){
                    if (minutes == 0)
                        textView.setText("剩余：" + seconds + "秒");
                    else
                        textView.setText("剩余：" + minutes + "分" + seconds + "秒");
                } else {
                    // With an hour or more, modes 2 and 3 drop the 剩余： prefix.
                    textView.setText(hours + "时" + minutes + "分" + seconds + "秒");
                }
                break;
            case 3:
                if (hours == 0){
                    if (minutes == 0)
                        textView.setText("剩余：" + seconds + "秒");
                    else
                        textView.setText("剩余：" + minutes + "分" + seconds + "秒");
                } else {
                    textView.setText(hours + "时" + minutes + "分" + seconds + "秒");
                }
                break;

        }

        finished = false;
    }

    public Boolean isFinished() {
        return finished;
    }

    /**
     * The second view and the activity are read only in onFinish, so they can be set at any time
     * before the countdown ends.
     */
    public void setSecondTextView(TextView secondTextView) {
        this.secondTextView = secondTextView;
    }

    public void setActivity(OrderDetailsActivity activity) {
        this.activity = activity;
    }

}
