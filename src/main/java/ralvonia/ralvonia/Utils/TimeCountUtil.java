/*
 * Countdown that locks a button and shows the whole seconds left on each tick, then restores the
 * label saved at construction; the caller must start it.
 */
package ralvonia.ralvonia.Utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCountUtil extends CountDownTimer {
    private Context mContext;
    private Button btn;
    private CharSequence text;

    public TimeCountUtil(Context context, long millisInFuture, long countDownInterval, Button btn) {
        super(millisInFuture, countDownInterval);
        this.mContext = context;
        this.btn = btn;
        this.text = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setClickable(false);
        // Rounds up so the label never reads 0 early: 59001 ms gives (59001+999)/1000 = 60, and
        // 58000 ms gives 58.
        btn.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        btn.setText(text);
        btn.setClickable(true);
        btn.setEnabled(true);
    }
}
