/*
 * Shows a leaderboard screen with up to three of the previous day's winners in top cards, and up
 * to three of today's entries plus this device's own rank in bottom cards. All setup waits for a
 * runnable posted to the root view. That runnable reads the screen width, wraps each card in
 * LeaderItem or BottomItem, and scales sizes through setLayout, getSize and getWidth, which
 * multiply design values by screen width over 720. It then posts the device id to
 * apiCall.leaderBoard. Gson parses the reply into LeaderResponse and the lists are mapped onto the
 * cards; a failure flag or a network error shows tvMsg instead.
 */
package com.dravorio.cellconnect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.dravorio.models.CommonFormat;
import com.dravorio.models.LeaderResponse;
import com.dravorio.utills.APICall;
import com.dravorio.utills.Logger;
import com.dravorio.utills.MagicTextView;
import com.dravorio.utills.PreferenceManager;
import com.dravorio.utills.UtilityClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class LeaderBoardActivity2 extends Activity {
    /**
     * sw is the screen width in pixels that every scaled size is computed from; it stays 0 until
     * the posted runnable sets it, so any scaling done earlier gives 0.
     */
    private int sw, sh;
    /**
     * Scratch output of getSize, read by setLayout right after; they only hold the result of the
     * most recent getSize call.
     */
    private int iw, ih;

    /**
     * Top cards for the previous day's first three winners, filled in list order.
     */
    private LeaderItem item1;
    private LeaderItem item2;
    private LeaderItem item3;

    /**
     * bottom1 to bottom3 show today's first three entries; bottom4 shows this device's own rank
     * when it is not among them.
     */
    private BottomItem bottom1;
    private BottomItem bottom2;
    private BottomItem bottom3;
    private BottomItem bottom4;

    private ProgressBar pro;
    private MagicTextView tvMsg, tvNoYesterday, tvNoToday;
    private ConstraintLayout clContent;


    private static final String TAG = "LeaderBoardActivity2";
    private APICall apiCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        overridePendingTransition(R.anim.slide_in_right, 0);
        UtilityClass.fullScreenCall(LeaderBoardActivity2.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard2);
        // The whole setup runs later, on the UI thread, from the root view's message queue, so
        // item1, pro and the other view fields stay null until it has run.
        findViewById(R.id.root).post(new Runnable() {
            @Override
            public void run() {
                Display display = ((WindowManager) LeaderBoardActivity2.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                // Must be set before the LeaderItem and BottomItem constructors below, because
                // they scale their children with sw.
                sw = displayMetrics.widthPixels;
                sh = displayMetrics.heightPixels;

                item1 = new LeaderItem(R.id.item1);
                item2 = new LeaderItem(R.id.item2);
                item3 = new LeaderItem(R.id.item3);

                bottom1 = new BottomItem(R.id.bottom1);
                bottom2 = new BottomItem(R.id.bottom2);
                bottom3 = new BottomItem(R.id.bottom3);
                bottom4 = new BottomItem(R.id.bottom4);


                //change background
                item2.ivBack.setBackgroundResource(R.drawable.l2);
                item3.ivBack.setBackgroundResource(R.drawable.l3);


                // Placeholder labels only; BottomItem.setData replaces tvNo with the rank sent by
                // the server.
                bottom2.tvNo.setText("2");
                bottom3.tvNo.setText("3");


                pro = findViewById(R.id.pro);
                tvMsg = findViewById(R.id.tvMsg);
                clContent = findViewById(R.id.clContent);
                tvNoYesterday = findViewById(R.id.tvNoYesterday);
                tvNoToday = findViewById(R.id.tvNoToday);


                // Both stay hidden while the request is in flight; the response handlers decide
                // which of them to show.
                tvMsg.setVisibility(View.GONE);
                clContent.setVisibility(View.GONE);


                View view = findViewById(R.id.ivStar);
                // Worked example at sw = 1080: width 1080*530/720 = 795, height 795*260/530 = 390.
                setLayout(view, 530, 260);


                view = findViewById(R.id.ivText1);
                setLayout(view, 630, 80);


                view = findViewById(R.id.vLeader);
                // A design width of 0 scales to 0, which ConstraintLayout treats as match
                // constraints; getSize's w == 0 branch scales the height directly, 100 becoming
                // 150 at sw = 1080.
                setLayout(view, 0, 100);


                view = findViewById(R.id.ivText2);
                setLayout(view, 450, 63);


                //call api for leaderboard data
                apiCall = APICall.getInstance(LeaderBoardActivity2.this);
                try {
                    JSONObject parent = new JSONObject();
                    // "same" carries the value APICall.getMd5 returns for a fixed string, and
                    // dev_id carries the device id stored by PreferenceManager.
                    parent.put("same",APICall.getMd5("gtledbrddatas"));
                    parent.put("dev_id",PreferenceManager.getDeviceId(LeaderBoardActivity2.this));
                    apiCall.post(apiCall.leaderBoard, parent, new APICall.MyResponse() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            Logger.e(TAG, "onSuccess == " + response);
                            // Only a Success value equal to "False", ignoring case, shows the
                            // message; optString gives "" for a missing field, so a reply without
                            // Success goes on to be parsed.
                            if (response.optString("Success").equalsIgnoreCase("False")) {
                                tvMsg.setVisibility(View.VISIBLE);
                                clContent.setVisibility(View.GONE);
                            } else {
                                LeaderResponse res = new Gson().fromJson(response.toString(), LeaderResponse.class);

                                List<CommonFormat> yestrday = res.getPreviosdayWinner();
                                // Cards are filled in rank order and unused ones are removed; for
                                // example, two winners fill item1 and item2 and set item3 to GONE.
                                if (yestrday.size() > 0) {
                                    List<LeaderItem> lis = new ArrayList<>(Arrays.asList(item1, item2, item3));
                                    for (int i = 0; i < lis.size(); i++) {
                                        if (i < yestrday.size()) {
                                            lis.get(i).setData(yestrday.get(i));
                                        } else {
                                            lis.get(i).mainView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // item1 is made INVISIBLE rather than GONE, so it keeps its
                                    // space in the layout while the no-winners text shows.
                                    item1.mainView.setVisibility(View.INVISIBLE);
                                    item2.mainView.setVisibility(View.GONE);
                                    item3.mainView.setVisibility(View.GONE);
                                    tvNoYesterday.setVisibility(View.VISIBLE);
                                }


                                // Only the first myrank entry is used; myRank stays null when that
                                // list is empty.
                                CommonFormat myRank = null;
                                if (res.getMyrank().size() > 0) {
                                    myRank = res.getMyrank().get(0);
                                }


                                List<CommonFormat> today = res.getToday();
                                if (today.size() > 0) {
                                    List<BottomItem> lis = new ArrayList<>(Arrays.asList(bottom1, bottom2, bottom3));
                                    for (int i = 0; i < lis.size(); i++) {
                                        if (i < today.size()) {
                                            lis.get(i).setData(today.get(i));

                                            // If this device already appears among today's first
                                            // three entries (devcId compared ignoring case),
                                            // myRank is cleared so the same player is not shown
                                            // twice.
                                            if (myRank != null && today.get(i).getDevcId().equalsIgnoreCase(myRank.getDevcId())) {
                                                myRank = null;
                                            }
                                        } else {
                                            lis.get(i).mainView.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    bottom1.mainView.setVisibility(View.INVISIBLE);
                                    bottom2.mainView.setVisibility(View.GONE);
                                    bottom3.mainView.setVisibility(View.GONE);
                                    tvNoToday.setVisibility(View.VISIBLE);
                                }


                                if (myRank != null) {

                                    // In this code only the empty-today branch hides bottom1. In
                                    // that case the first slot is reused for the own rank and
                                    // bottom4 is removed, and a blank name is shown as "You".
                                    if (bottom1.mainView.getVisibility() != View.VISIBLE) {
                                        bottom4.mainView.setVisibility(View.GONE);
                                        bottom1.mainView.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(myRank.getName())) {
                                            myRank.setName("You");
                                        }
                                        bottom1.setData(myRank);
                                    } else {
                                        bottom4.setData(myRank);
                                    }
                                    // Hidden even when the empty-today branch just showed it,
                                    // because the own-rank card now fills that area.
                                    tvNoToday.setVisibility(View.GONE);
                                } else {
                                    bottom4.mainView.setVisibility(View.GONE);
                                }
                                clContent.setVisibility(View.VISIBLE);
                                tvMsg.setVisibility(View.GONE);
                            }
                            // The progress bar is hidden on both success paths, whether the
                            // content or the message is shown.
                            pro.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A request failure shows the same message view as a "False" Success
                            // flag; the error body is only logged.
                            pro.setVisibility(View.GONE);
                            tvMsg.setVisibility(View.VISIBLE);
                            Logger.e(TAG, "onError == " + anError + "   " + anError.getErrorBody());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps one top card. Construction needs sw set, and setData needs the id to exist in the
     * layout, because the child views are looked up only when mainView is found.
     */
    private class LeaderItem {
        private View mainView;
        private ImageView ivUserImg, ivBack;
        private MagicTextView tvName, tvAmount;


        LeaderItem(int itemId) {
            this.mainView = findViewById(itemId);
            if (mainView != null) {
                ivBack = mainView.findViewById(R.id.ivBack);
                ivUserImg = mainView.findViewById(R.id.ivUserImg);
                tvName = mainView.findViewById(R.id.tvName);
                tvAmount = mainView.findViewById(R.id.tvAmount);

                ivUserImg.setImageResource(R.drawable.default_user);
                ivUserImg.setBackgroundResource(0);
                ivUserImg.setColorFilter(Color.WHITE);


                // At sw = 1080 the background becomes 960x240 and the avatar 142x142, since
                // 1080*95/720 truncates 142.5 to 142.
                setLayout(ivBack, 640, 160);
                setLayout(ivUserImg, 95, 95);

                // Text sizes are given in pixels so they scale with screen width; 40 becomes 60 at
                // sw = 1080.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(40));
                tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(29));
            }
        }

        public void setData(CommonFormat format) {
            tvName.setText(format.getName());
            tvAmount.setText("Score " + format.getScore());
        }
    }

    /**
     * Wraps one bottom card, with the same construction rules as LeaderItem plus a rank label
     * tvNo.
     */
    private class BottomItem {
        private View mainView;
        private ImageView ivUserImg, ivBack;
        private TextView tvName, tvAmount, tvNo;


        BottomItem(int itemId) {
            this.mainView = findViewById(itemId);
            if (mainView != null) {
                ivBack = mainView.findViewById(R.id.ivBack);
                ivUserImg = mainView.findViewById(R.id.ivUserImg);
                tvNo = mainView.findViewById(R.id.tvNo);
                tvAmount = mainView.findViewById(R.id.tvAmount);
                tvName = mainView.findViewById(R.id.tvName);


                ivUserImg.setImageResource(R.drawable.default_user);
                ivUserImg.setBackgroundResource(0);
                ivUserImg.setColorFilter(Color.WHITE);


                // At sw = 1080 the background becomes 240x280, since 240*187/160 truncates 280.5.
                setLayout(ivBack, 160, 187);
                setLayout(ivUserImg, 75, 75);
                setLayout(tvNo, 50, 50);
                setLayout(tvAmount, 110, 41);
                setLayout(tvName, 145, 40);
                // Selecting the TextView is what lets a marquee-ellipsized name scroll.
                tvName.setSelected(true);
                tvNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(27));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(24));
                tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(27));
            }
        }


        public void setData(CommonFormat format) {
            // Appending "" turns the rank into a String before it is set as text.
            tvNo.setText(format.getRank() + "");
            tvAmount.setText(format.getScore());
            tvName.setText(format.getName());
        }
    }


    private void setLayout(View view, int w, int h) {
        setLayout(view, w, h, null);
    }

    /**
     * The view's parent must be a ConstraintLayout, or the cast below throws. Margins are design
     * values in left, top, right, bottom order, scaled by getWidth; a shorter array sets only the
     * leading ones, so {0, 50} sets left 0 and top 75 at sw = 1080.
     */
    private void setLayout(View view, int w, int h, int[] margin) {
        // Must run first: it writes iw and ih, which are copied into the params just below.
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
        // Scales a design value by sw/720 using integer math, truncating; at sw = 720 values pass
        // through unchanged, at 1080 they grow by 1.5.
        return sw * margin / 720;
    }

    private void getSize(int w, int h) {
        try {
            // Height follows the scaled width so the design aspect ratio is kept; when w is 0, h
            // is scaled on its own instead.
            iw = sw * w / 720;
            if (w != 0)
                ih = iw * h / w;
            else ih = sw * h / 720;
        } catch (Exception e) {
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Applies the exit slide after super.finish(), matching the slide-in set in onCreate.
        overridePendingTransition(0, R.anim.slide_out_left);
    }
}
