/*
 * Shows a leaderboard as a vertical RecyclerView of leader_item rows. onCreate reads the screen
 * size, which the 720-unit scaling helpers use. It then attaches the adapter, whose row binding
 * sizes each row from sw. The adapter reports a fixed row count. Binding sets only the sizes of
 * the avatar, the name text and the row background.
 */
package com.dravorio.cellconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

public class LeaderBoardActivity extends Activity {

  private static final String TAG = "LeaderBoardActivity";
  private int sw, sh;
  private int iw, ih;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.leaderboard);
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    // Must be set before rows bind, because getWidth and getSize scale from sw.
    sw = metrics.widthPixels;
    sh = metrics.heightPixels;
    RecyclerView lst = findViewById(R.id.lst);
    lst.setLayoutManager(new LinearLayoutManager(this));
    lst.setAdapter(new Adapter());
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
   * Converts design units on a 720-wide layout to pixels, truncating: 65 on a 1080 screen gives
   * 97.
   */
  private int getWidth(int w) {
    return sw * w / 720;
  }

  /**
   * Height keeps the w:h ratio of the scaled width; w = 0 scales the height alone by screen width.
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

  public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private JSONArray list = new JSONArray();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leader_item, parent, false);
      return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      // On a 1080-pixel-wide screen the avatar is 180x180 pixels, with a 52-pixel left margin
      // (35*1080/720 = 52.5, truncated) and a 15-pixel bottom margin.
      setLayout(holder.ivUser, 120, 120, new int[] { 35, 0, 0, 10 });
      holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidth(65));
      ((ConstraintLayout.LayoutParams) holder.tvName.getLayoutParams()).rightMargin = getWidth(35);
      ((ConstraintLayout.LayoutParams) holder.ivBack.getLayoutParams()).height = getWidth(180);
    }

    @Override
    public int getItemCount() {
      // Always ten rows, independent of the size of list.
      return 10;
    }

    /**
     * Looks up each row's three views once, when the row is inflated, so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
      private ImageView ivBack;
      private ImageView ivUser;
      private TextView tvName;

      public ViewHolder(View itemView) {
        super(itemView);
        ivBack = itemView.findViewById(R.id.ivBack);
        ivUser = itemView.findViewById(R.id.ivUser);
        tvName = itemView.findViewById(R.id.tvName);
      }
    }
  }
}
