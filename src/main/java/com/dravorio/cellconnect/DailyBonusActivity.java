/*
 * Shows a five-day reward screen whose views are sized from a 720-pixel-wide design. The sizing
 * runs in a Runnable posted to the root view, which also fills each day tile with its amount from
 * UtilityClass.dailyAmount and then calls showDaysAndClaim. showDaysAndClaim compares today's
 * midnight with the stored last-collected time and last day index to decide which tiles look
 * collected and whether the claim button is live. A claim adds the tile's amount to the coin
 * total, stores the day index and date, and disables the button. setLayout and getSize pass sizes
 * through the shared iw and ih fields.
 */
package com.dravorio.cellconnect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravorio.utills.Logger;
import com.dravorio.utills.MagicTextView;
import com.dravorio.utills.PreferenceManager;
import com.dravorio.utills.UtilityClass;

import java.util.Calendar;
import java.util.Date;

public class DailyBonusActivity extends Activity {

  private static final String TAG = "DailyBonusActivity";
  private static final String df = "dd-MM-YYYY";
  /**
   * Screen size in pixels, set inside the posted Runnable; until then sw is 0, so every scaling
   * helper returns 0.
   */
  private int sw, sh;
  /**
   * Scratch output of getSize, read straight away by setLayout.
   */
  private int iw, ih;
  private ImageView ivBack;
  private ImageView ivTitle;
  private ImageView btnClose;
  /**
   * Tile index i shows day i + 1; the array length is also the length of the reward cycle.
   */
  private ViewInfo[] dayViews = new ViewInfo[5];
  private MagicTextView tvMsg;
  private ImageView btnClaim;
  /**
   * Indexed by tile position, in the same order as disImage: colored art for collected or current
   * days.
   */
  private int[] coloredImage =
      new int[] {R.drawable.day1_s, R.drawable.day2_s, R.drawable.day3_s, R.drawable.day4_s, R.drawable.day5_s};
  private int[] disImage = new int[] {R.drawable.day1, R.drawable.day2, R.drawable.day3, R.drawable.day4, R.drawable.day5};

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Enter animation, paired with the exit animation set in finish.
    overridePendingTransition(R.anim.slide_in_right, 0);
    UtilityClass.fullScreenCall(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.daily_bonus);

    // Posted so the sizing and lookups run after the view tree is attached; the close button only
    // gets its listener once this Runnable runs.
    findViewById(R.id.root).post(new Runnable() {
      @Override
      public void run() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        sw = metrics.widthPixels;
        sh = metrics.heightPixels;
        ivBack = findViewById(R.id.ivBack);
        ivTitle = findViewById(R.id.ivTitle);
        btnClose = findViewById(R.id.btnClose);
        btnClaim = findViewById(R.id.btnClaim);
        tvMsg = findViewById(R.id.tvMsg);
        // Design units: on a 1080-pixel-wide screen, iw = 1080*680/720 = 1020 and ih =
        // 1020*1000/680 = 1500.
        setLayout(ivBack, 680, 1000);
        // Width 0 is ConstraintLayout's match-constraint, so only the height is scaled
        // (1080*145/720 = 217), with 150-pixel side margins.
        setLayout(ivTitle, 0, 145, new int[] { 100, 0, 100, 0 });
        setLayout(btnClose, 95, 110);
        setLayout(btnClaim, 0, 400, new int[] { 0, 60, 0, 0 });

        ((ConstraintLayout.LayoutParams) tvMsg.getLayoutParams()).topMargin = getWidth(30);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(45));

        dayViews[0] = new ViewInfo(R.id.day1);
        dayViews[1] = new ViewInfo(R.id.day2);
        dayViews[2] = new ViewInfo(R.id.day3);
        dayViews[3] = new ViewInfo(R.id.day4);
        dayViews[4] = new ViewInfo(R.id.day5);
        // dailyAmount needs at least five entries; the label text must parse as an integer because
        // the claim click reads it back.
        dayViews[0].setImageAndValue(R.drawable.day1, UtilityClass.dailyAmount.get(0) + "");
        dayViews[1].setImageAndValue(R.drawable.day2, UtilityClass.dailyAmount.get(1) + "");
        dayViews[2].setImageAndValue(R.drawable.day3, UtilityClass.dailyAmount.get(2) + "");
        dayViews[3].setImageAndValue(R.drawable.day4, UtilityClass.dailyAmount.get(3) + "");
        dayViews[4].setImageAndValue(R.drawable.day5, UtilityClass.dailyAmount.get(4) + "");

        showDaysAndClaim();

        btnClose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
      }
    });
  }

  private void showDaysAndClaim() {
    try {
      Calendar cal = Calendar.getInstance();
      Calendar today = Calendar.getInstance();
      // Clearing first drops the time fields, so now is today's midnight and the comparison below
      // is by calendar day.
      cal.clear();
      cal.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
      Date now = cal.getTime();
      Date last = new Date(PreferenceManager.getLastCollected());
      Logger.e(TAG, "TODAY = " + now + "   last = " + last + "    " + now.compareTo(last));

      // The stored value is a 0-based tile index, saved by the claim click. With stored 1 the
      // highlight is 2, so tiles 0 and 1 show ticks; with stored 4 the value 5 wraps to 0 and the
      // cycle restarts.
      int dayToHighlight = PreferenceManager.getLastDayCount() + 1;
      if (dayToHighlight >= dayViews.length) {
        dayToHighlight = 0;
      }

      // Tiles before the highlight get colored art and a tick; the rest are grey with no tick.
      for (int i = 0; i < dayViews.length; i++) {
        if (i < dayToHighlight) {
          dayViews[i].setImage(coloredImage[i]);
          dayViews[i].setCollected();
        } else {
          dayViews[i].setImage(disImage[i]);
          dayViews[i].hideCollected();
        }
      }

      // now > last
      if (now.compareTo(last) >= 1) {
        final int finalIndToHighlight = dayToHighlight;
        dayViews[dayToHighlight].setImage(coloredImage[dayToHighlight]);
        dayViews[dayToHighlight].setCurrentDay();

        // Pulses between 95% and 105% about the button's center, one second each way, until a
        // claim clears it.
        ScaleAnimation sa = new ScaleAnimation(.95f, 1.05f, .95f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1000);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setRepeatCount(Animation.INFINITE);
        btnClaim.startAnimation(sa);
        Logger.e(TAG, "Enable Button");
        btnClaim.setAlpha(1f);
        btnClaim.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The reward is read back from the label text, so that text must be a plain integer.
            // This click runs later, outside showDaysAndClaim's try block.
            PreferenceManager.SetCoin(
                PreferenceManager.GetCoin() + Integer.valueOf(dayViews[finalIndToHighlight].tvAmt.getText().toString()));
            // Saved so the next visit highlights the following tile.
            PreferenceManager.lastDayCount(finalIndToHighlight);
            // Today's midnight is stored, so a claim opens again from the next calendar day.
            PreferenceManager.lastCollectedDate(now.getTime());
            dayViews[finalIndToHighlight].setCollected();
            btnClaim.setAlpha(.6f);
            // Removing the listener blocks a second claim while the screen stays open.
            btnClaim.setOnClickListener(null);
            if (btnClaim.getAnimation() != null) {
              btnClaim.clearAnimation();
            }
          }
        });
      } else {
        btnClaim.setAlpha(.6f);
        btnClaim.setOnClickListener(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setLayout(View v, int w, int h) {
    setLayout(v, w, h, null);
  }

  /**
   * Width and height are design units. Margins are in the order left, top, right, bottom and are
   * scaled by width; a shorter array sets only the leading margins.
   */
  private void setLayout(View v, int w, int h, int[] margin) {
    getSize(w, h);
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v.getLayoutParams();
    params.width = iw;
    params.height = ih;
    if (margin != null) {
      if (margin.length >= 1) {
        params.leftMargin = getWidth(margin[0]);
      }
      if (margin.length >= 2) {
        params.topMargin = getWidth(margin[1]);
      }
      if (margin.length >= 3) {
        params.rightMargin = getWidth(margin[2]);
      }
      if (margin.length >= 4) {
        params.bottomMargin = getWidth(margin[3]);
      }
    }
    v.setLayoutParams(params);
  }

  /**
   * Converts design units on a 720-wide layout to pixels, truncating: 30 on a 1080 screen gives
   * 45.
   */
  private int getWidth(int w) {
    return sw * w / 720;
  }

  /**
   * Height keeps the w:h ratio of the scaled width; w = 0 scales the height alone by screen width,
   * which avoids dividing by zero.
   */
  private void getSize(int w, int h) {
    try {
      iw = sw * w / 720;
      if (w != 0) {
        ih = iw * h / w;
      } else {
        ih = sw * h / 720;
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.slide_out_left);
  }

  /**
   * Wraps one day tile looked up by id; each tile reuses the same child ids, so children are found
   * within the tile.
   */
  private class ViewInfo {
    private View mainView;
    private ImageView ivBack;
    private TextView tvAmt;
    private View ivDark;
    private ImageView ivTick;

    public View getRoot() {
      return mainView;
    }

    public ViewInfo(int res) {
      mainView = findViewById(res);
      if (mainView != null) {
        ivBack = mainView.findViewById(R.id.ivBack);
        tvAmt = mainView.findViewById(R.id.tvAmt);
        ivDark = mainView.findViewById(R.id.ivDark);
        ivTick = mainView.findViewById(R.id.ivTick);

        // 20 design units of padding on every side.
        int m = getWidth(20);
        mainView.setPadding(m, m, m, m);

        setLayout(ivBack, 170, 210);
        setLayout(tvAmt, 120, 50);
        setLayout(ivTick, 100, 100);
        tvAmt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(33));
        hideCollected();
      }
    }

    /**
     * Enlarges the tile to 115% almost at once (1 ms), marking it as today's reward.
     */
    void setCurrentDay() {
      ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mainView, "scaleX", 1.15f);
      ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mainView, "scaleY", 1.15f);
      scaleUpX.setDuration(1);
      scaleUpY.setDuration(1);
      AnimatorSet scaleUp = new AnimatorSet();
      scaleUp.play(scaleUpX).with(scaleUpY);
      scaleUp.start();
    }

    void setCollected() {
      ivDark.setVisibility(View.VISIBLE);
      ivTick.setVisibility(View.VISIBLE);
    }

    void hideCollected() {
      ivDark.setVisibility(View.GONE);
      ivTick.setVisibility(View.GONE);
    }

    void setImageAndValue(int image, String amount) {
      ivBack.setBackgroundResource(image);
      tvAmt.setText(amount);
      int color = Color.parseColor("#5D5D5D");
      tvAmt.setTextColor(color);
    }

    /**
     * Text color follows the colored drawable passed in; any other image, including the grey art,
     * keeps grey text.
     */
    void setImage(int image) {
      ivBack.setBackgroundResource(image);
      int color = Color.parseColor("#5D5D5D");
      if (image == R.drawable.day1_s) {
        color = Color.parseColor("#EF1D22");
      } else if (image == R.drawable.day2_s) {
        color = Color.parseColor("#521EFF");
      } else if (image == R.drawable.day3_s) {
        color = Color.parseColor("#9E2DFD");
      } else if (image == R.drawable.day4_s) {
        color = Color.parseColor("#2C4ECD");
      } else if (image == R.drawable.day5_s) {
        color = Color.parseColor("#2C4ECD");
      }
      tvAmt.setTextColor(color);
    }
  }
}
