/*
 * Real-name certification step. start puts the passport name and loan URL into the intent, and
 * onCreate shows the passport name and wires the submit button. submit sends the trimmed name with
 * the loan URL to nameCertification. On success it opens the loan_url returned by the server in
 * WebViewActivity and finishes; on error it enables the button again and shows the message.
 */
package com.bravirel.cccredit.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirel.android.http.HttpClient;
import com.bravirel.android.http.JtSingObserver;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.base.BaseTitleActivity;
import com.bravirel.cccredit.base.CreditApi;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.bean.NameCertificationBean;
import com.bravirel.cccredit.utils.UIUtil;

/**
 * Real-name step of a union-login loan: takes the real name for the given passport, certifies it
 * and opens the loan page the server answers with.
 */
public class UnionLoginMiddleActivity extends BaseTitleActivity {

    /**
     * These keys are shared by start, onCreate and submit; changing one side only makes the read
     * value null.
     */
    private static final String EXTRA_PASSPORT_NAME = "passport_name";
    private static final String EXTRA_LOAN_URL = "loan_url";

    EditText editRealName;
    TextView btnSubmit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_union_login_middle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("实名认证");
        TextView tvPassportName = findViewById(R.id.tv_passport_name);
        // A missing extra shows the text "null" after the prefix, because string concatenation
        // renders null that way.
        tvPassportName.setText("当前账户：" + getIntent().getStringExtra(EXTRA_PASSPORT_NAME));
        editRealName = findViewById(R.id.edit_real_name);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, a name made only of spaces counts as empty in
                // submit.
                submit(editRealName.getText().toString().trim());
            }
        });
    }

    private void submit(String realName) {
        // Empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(realName)) {
            UIUtil.INSTANCE.showToast("请输入真实姓名");
            return;
        }
        // Only union-login loans come here, so union_login is always "1".
        btnSubmit.setEnabled(false);
        // The button is disabled just before this request, so repeated taps send only one
        // certification. Only onError enables it again, since success finishes the screen.
        HttpClient.create(CreditApi.class)
                .nameCertification(realName, "1", getIntent().getStringExtra(EXTRA_LOAN_URL))
                .subscribe(new JtSingObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to NameCertificationBean, and the page opened is
                        // the server's loan_url, not the URL that came in the intent.
                        WebViewActivity.start(UnionLoginMiddleActivity.this, ((NameCertificationBean) o).loan_url, true);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnSubmit.setEnabled(true);
                        UIUtil.INSTANCE.showExceptionMsg(e);
                    }
                });
    }

    /**
     * Going through this method sets both extras under the keys that onCreate and submit read.
     */
    public static void start(Context context, String passportName, String loanUrl) {
        Intent intent = new Intent(context, UnionLoginMiddleActivity.class);
        intent.putExtra(EXTRA_PASSPORT_NAME, passportName);
        intent.putExtra(EXTRA_LOAN_URL, loanUrl);
        context.startActivity(intent);
    }
}
