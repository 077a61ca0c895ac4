/*
 * Starts MainActivity, waits until the course list has rows, lays the list out and prints each
 * row's course name and price; it asserts nothing.
 */
package ralvonia.ralvonia;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start: the stub backend plus MainActivity under Robolectric, printing what the main
 * screen lists. Left out of the test run; started with -Dtest=StartApp.
 */
public class StartApp extends BackendTest {
    @Test
    public void run() {
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> main.findViewById(R.id.rv_content) != null);
        RecyclerView list = main.findViewById(R.id.rv_content);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // Under Robolectric the list has no child views until it is measured and laid out; the
        // large height lets every loaded row become a child that can be printed.
        list.layout(0, 0, 1080, 20000);
        System.out.println("主页课程列表:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_course_name);
            TextView price = list.getChildAt(i).findViewById(R.id.tv_course_money);
            System.out.println("  " + name.getText() + "  " + price.getText());
        }
    }
}
