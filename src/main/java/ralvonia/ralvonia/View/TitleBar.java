/*
 * Plain LinearLayout subclass with no behavior beyond the inflation constructor.
 */
package ralvonia.ralvonia.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标题栏
 */
public class TitleBar extends LinearLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
