/*
 * Collects a mobile number and a name and registers them with the server. Layout sizing waits for
 * a runnable posted to the root view, which scales the views from the screen width and attaches
 * the submit handler. On submit, the input is validated, a JSON body is posted to
 * apiCall.mobileReg, and every outcome is reported through a single reused MyDialog. After a
 * successful reply, the dialog's button closes the screen.
 */
package com.dravorio.cellconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidnetworking.error.ANError;
import com.dravorio.utills.APICall;
import com.dravorio.utills.Logger;
import com.dravorio.utills.MagicTextView;
import com.dravorio.utills.MyDialog;
import com.dravorio.utills.PreferenceManager;
import com.dravorio.utills.UtilityClass;

import org.json.JSONObject;

public class MobileRegActivity extends Activity {

    private static final String TAG = "MobileRegActivity";

    private ImageView top, btnSubmit;
    private MagicTextView edtMo, edtName;
    /**
     * sw is set in the posted runnable and drives all scaling; it is 0 before then.
     */
    private int sw, sh;
    private int iw, ih;

    private APICall apiCall;
    /**
     * Created on the first submit and reused afterwards; its click listener is reassigned on each
     * submit and again on success.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.slide_in_right, 0);
        UtilityClass.fullScreenCall(MobileRegActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mob_registration);
        // Sizing and the click handler are only set up once this runnable runs, so views such as
        // btnSubmit have no listener until then.
        findViewById(R.id.root).post(new Runnable() {
            @Override
            public void run() {
                Display display = ((WindowManager) MobileRegActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                sw = displayMetrics.widthPixels;
                sh = displayMetrics.heightPixels;


                top = findViewById(R.id.top);
                edtMo = findViewById(R.id.edtMo);
                edtName = findViewById(R.id.edtName);
                btnSubmit = findViewById(R.id.btnSubmit);


                ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) top.getLayoutParams();
                // The header height uses 853/1080 of the screen width rather than the 720 base
                // used by getWidth: it is 853 px at sw = 1080 and 568 px at sw = 720.
                p.height = (sw * 853) / 1080;
                top.setLayoutParams(p);

                setLayout(edtMo, 600, 132);
                // The top margin of 50 scales to 75 px at sw = 1080, spacing the name field below
                // the mobile field.
                setLayout(edtName, 600, 132, new int[]{0, 50, 0, 0});
                setLayout(btnSubmit, 470, 130, new int[]{0, 50, 0, 0});

                edtMo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(45));
                edtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(45));


                apiCall = APICall.getInstance(MobileRegActivity.this);

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mobile = edtMo.getText().toString().trim();
                        String name = edtName.getText().toString().trim();

                        // Any open dialog is closed before reuse. The listener is then reset to a
                        // plain dismiss, so a finish() listener left from an earlier success does
                        // not carry over.
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        if (dialog == null) {
                            dialog = new MyDialog(MobileRegActivity.this);
                        }
                        dialog.setClickListener(new MyDialog.DialogClick() {
                            @Override
                            public void onClick() {
                                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                            }
                        });


                        // Only a length of at least 10 characters is required, after trimming; a
                        // 9-digit number is rejected, while longer input and non-digit characters
                        // pass.
                        if (TextUtils.isEmpty(mobile) || mobile.length() < 10) {
                            dialog.show();
                            dialog.setMessage("Enter valid mobile number");
                            dialog.setButtonText("Ok");
                            return;
                        }

                        if (TextUtils.isEmpty(name)) {
                            dialog.show();
                            dialog.setMessage("Enter valid user name");
                            dialog.setButtonText("Ok");
                            return;
                        }


                        try {
                            JSONObject parent = new JSONObject();
                            // Same request pattern as the leaderboard call: a hashed fixed string,
                            // the stored device id, and the trimmed contact and name.
                            parent.put("same", APICall.getMd5("svcondata"));
                            parent.put("dev", PreferenceManager.getDeviceId(MobileRegActivity.this));
                            parent.put("contact", mobile);
                            parent.put("name", name);

                            apiCall.post(apiCall.mobileReg, parent, new APICall.MyResponse() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    Logger.e(TAG, "onSuccess == " + response);
                                    String message = "";
                                    // Only a Success value equal to "True", ignoring case, counts
                                    // as success; a missing field gives "" and shows the error
                                    // text. On success the listener is swapped so that pressing Ok
                                    // finishes the activity.
                                    if (response.optString("Success").equalsIgnoreCase("True")) {
                                        dialog.setClickListener(new MyDialog.DialogClick() {
                                            @Override
                                            public void onClick() {
                                                finish();
                                            }
                                        });
                                        message = "Done!\nInformation registered successfully";
                                    } else {
                                        message = "Error while registering your information";
                                    }
                                    dialog.show();
                                    dialog.setMessage(message);
                                    dialog.setButtonText("Ok");
                                }

                                @Override
                                public void onError(ANError anError) {
                                    Logger.e(TAG, "onError == " + anError);
                                    // A network failure shows the same text as a rejected
                                    // registration, and its button only dismisses the dialog, so
                                    // the user can submit again.
                                    dialog.show();
                                    dialog.setMessage("Error while registering your information");
                                    dialog.setButtonText("Ok");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    private void setLayout(View view, int w, int h) {
        setLayout(view, w, h, null);
    }

    /**
     * Same sizing helper as on the leaderboard screen: the parent must be a ConstraintLayout, and
     * margins are applied in left, top, right, bottom order, scaled by getWidth.
     */
    private void setLayout(View view, int w, int h, int[] margin) {
        getSize(w, h);
        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        p.width = iw;
        p.height = ih;
        if (margin != null) {
            if (margin.length >= 1) {
                p.leftMargin = getWidth(margin[0]);
            }
            if (margin.length >= 2) {
                p.topMargin = getWidth(margin[1]);
            }
            if (margin.length >= 3) {
                p.rightMargin = getWidth(margin[2]);
            }
            if (margin.length >= 4) {
                p.bottomMargin = getWidth(margin[3]);
            }
        }
        view.setLayoutParams(p);
    }

    private int getWidth(int margin) {
        return sw * margin / 720;
    }

    private void getSize(int w, int h) {
        try {
            // Width is scaled by sw/720 and height keeps the design ratio; for example, edtMo at
            // 600x132 becomes 900x198 at sw = 1080.
            iw = sw * w / 720;
            if (w != 0)
                ih = iw * h / w;
            else ih = sw * h / 720;
        } catch (Exception e) {
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // UtilityClass.fullScreenCall is applied again on every focus change, for example after a
        // dialog closes, not only in onCreate.
        UtilityClass.fullScreenCall(MobileRegActivity.this);
    }

    @Override
    public void finish() {
        super.finish();
        // Exit slide animation, paired with the slide-in set in onCreate.
        overridePendingTransition(0, R.anim.slide_out_left);
    }
}
