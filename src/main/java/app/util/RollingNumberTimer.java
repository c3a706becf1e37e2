/*
 * Animates a float in a TextView as a counting number. Each CountDownTimer tick raises an integer
 * part by a fixed step and moves a two-digit fraction toward the value's hundredths. onFinish then
 * replaces the text with the exact value. The constructor derives the starting integer, the step
 * and the target fraction through magnitudeOf and stepFor, and the static helpers can also be used
 * on their own.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RollingNumberTimer extends CountDownTimer {

    private TextView textView;
    private float value;
    private int currentValue = 0;
    private int targetFraction;
    private int fraction = 0;
    private long totalMillis;
    private long intervalMillis;
    private int step;

    public static final int LOW_LIMIT = 20;
    public static final int HIGH_LIMIT = 40;

    public RollingNumberTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public RollingNumberTimer(long millisInFuture, long countDownInterval,
                              TextView textView, float value) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.value = value;
        this.totalMillis = millisInFuture;
        this.intervalMillis = countDownInterval;
        // The count starts at the magnitude, not at zero; for 12.5 it starts at 10.
        this.currentValue = magnitudeOf(value);
        // This is the hundredths of the fractional part, truncated: 12.5 gives 50.
        this.targetFraction = (int)((value - RollingNumberTimer.truncate(value))*100);
        // For 12.5 the magnitude 10 gives step 1.
        this.step = stepFor(this.currentValue);
    }

    @Override
    public void onFinish() {
        // 最终显示正确的浮点数值（带两位小数位）
        textView.setText(new DecimalFormat("##0.00").format(value));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The integer part grows by step on every tick. For 12.5 it shows 11, 12, 13 after three
        // ticks.
        currentValue += step;
        // 要加上fraction的递增量
        if (fraction < targetFraction) {
            // With fewer ticks than hundredths to reach, the fraction climbs by 2 per tick. It can
            // pass targetFraction by one, and onFinish overwrites it.
            if ((totalMillis / intervalMillis) < targetFraction) {
                fraction += 2;
            } else {
                fraction += 1;
            }
        }
        // 拼接显示
        if (fraction < 10) {
            // Pads the hundredths to two digits: fraction 4 shows as 11.04 and fraction 12 as
            // 11.12.
            textView.setText(new StringBuilder().append(currentValue)
                    .append(".0").append(fraction).toString());
        } else {
            textView.setText(new StringBuilder().append(currentValue)
                    .append('.').append(fraction).toString());
        }
    }

    /**
     * 根据float值计算累计的递增量
     *
     * @param value 需要动画显示的float值
     * @param tickCount tick数
     * @return 计算出的递增量
     */
    public static int computeIncrement(float value, int tickCount) {
        // Trace for 1234.0: magnitude 1000 and step 99 give (1234 - 1000) / 99 = 2 by integer
        // division, so 40 ticks return 80.
        int magnitude = RollingNumberTimer.magnitudeOf(value);
        int step = stepFor(magnitude);
        int times = (RollingNumberTimer.truncate(value) - magnitude) / step;
        return times * tickCount;
    }

    /**
     * 根据float值求出递增的基准量(不大于整数部分的最大10的n次方, 最大10000, 小于10时为0)
     *
     * @param value 需要动画显示的float值
     * @return 基准/标尺值
     */
    public static int magnitudeOf(float value) {
        // Negative values and 0 to 9 fall through to 0 because every quotient is below 1. Both
        // 12345 and 99999 give 10000.
        int n = RollingNumberTimer.truncate(value);
        if (n / 10000 >= 1) {
            return 10000;
        } else if (n / 1000 >= 1) {
            return 1000;
        } else if (n / 100 >= 1) {
            return 100;
        } else if (n / 10 >= 1) {
            return 10;
        } else {
            return 0;
        }
    }

    /**
     * 根据基准量求出每次递增的步进量
     *
     * @param magnitude 递增的基准量
     * @return 每次递增的步进量
     */
    private static int stepFor(int magnitude) {
        // Magnitudes 10 and 0 share step 1, so values below 100 count in ones.
        if (magnitude >= 10000) {
            return 1299;
        } else if (magnitude >= 1000) {
            return 99;
        } else if (magnitude >= 100) {
            return 7;
        } else {
            return 1;
        }
    }

    /**
     * float值转int(取整)
     *
     * @param value float数值
     * @return float转成int值(小数点部分舍去)
     */
    public static int truncate(float value) {
        // The cast drops the fraction toward zero, so -2.7 gives -2. Values beyond the int range
        // clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) value;
    }

}
