/*
 * Compound view that inflates an EditText and a counter TextView. The chained setters only store
 * the hint, minimum height, length cap and counter type, and nothing reaches the views until show
 * applies them. show also installs a watcher that refreshes the counter after every edit.
 */
package ralvonia.ralvonia.View;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ralvonia.ralvonia.R;

/**
 * 带字数统计的输入框
 */
public class AnFQNumEditText extends RelativeLayout {

    public static final String PERCENTAGE = "Percentage";//类型 已输入数/总数

    private EditText etContent;
    private TextView tvNum;
    private String hint = "";
    private int minHeight;
    /**
     * Cap of 100 characters when setLength is never called.
     */
    private int maxNum = 100;
    private String type;

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.anfq_num_edittext, this, true);
        etContent = findViewById(R.id.et_anfq_content);
        tvNum = findViewById(R.id.tv_anfq_num);
    }

    public AnFQNumEditText setEtHint(String hint) {
        this.hint = hint;
        return this;
    }

    public AnFQNumEditText setEtMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public AnFQNumEditText setLength(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    public void show() {
        etContent.setHint(hint);
        etContent.setMinHeight(minHeight);
        // The length filter caps input at maxNum characters.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        // Fills the counter once, so it is correct before the first edit.
        updateNum();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNum();
            }
        });
    }

    private void updateNum() {
        int length = etContent.getText().length();
        // Only the Percentage type writes the counter: 12 characters under the default cap gives
        // 12/100. With any other type, including null, the TextView is left untouched.
        if (PERCENTAGE.equals(type)) {
            tvNum.setText(length + "/" + maxNum);
        }
    }
}
