/*
 * Shows a feedback screen with a back image, a title, a counting text box, an email field and a
 * submit button. onCreate sets the layout and binds the views before touching any of them, then
 * shows the header and configures the text box with a hint, a minimum height of 200, a length of
 * 300 and the "Percentage" type.
 */
package ralvonia.ralvonia.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ralvonia.ralvonia.R;
import ralvonia.ralvonia.View.AnFQNumEditText;

public class OpinionActivity extends AppCompatActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.et_opinion)
  AnFQNumEditText etOpinion;
  @BindView(R.id.et_email_number)
  EditText etEmailNumber;
  @BindView(R.id.bt_opinion)
  Button btOpinion;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_opinion);
    ButterKnife.bind(this);
    ivBack.setVisibility(View.VISIBLE);
    tvTitle.setVisibility(View.VISIBLE);
    tvTitle.setText("意见反馈");
    // Each setter's result takes the next call, and show() comes last so it runs after every
    // setting is applied.
    etOpinion.setEtHint("为了更好地解决您的问题，请尽量在出现问题的网络环境下进行反馈").setEtMinHeight(200).setLength(300)
        .setType("Percentage").show();
  }


  /**
   * Both bound buttons reach this method, and the clicked view's id picks the action; iv_back
   * closes the screen.
   */
  @OnClick({R.id.iv_back, R.id.bt_opinion})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
