/*
 * A row showing one notification preference's title, description and on/off switch. When the
 * switch toggles, the row passes the change to an adapter callback together with the preference it
 * belongs to. configure can run again on a reused row, because it detaches the old listener before
 * setting the switch state.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.local.NotificationPreference;
import com.landania.youmiam.ui.adapter.NotificationPreferenceAdapter;

public class NotificationPreferenceView extends RelativeLayout {

  @BindView(R.id.SwitchNotif)
  protected SwitchCompat mSwitchNotif;
  @BindView(R.id.title)
  protected TextView mTitle;
  @BindView(R.id.description)
  protected TextView mDescription;

  public NotificationPreferenceView(Context context) {
    super(context);
    init(context);
  }

  public NotificationPreferenceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public NotificationPreferenceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    View view = inflate(context, R.layout.view_notif, this);
    ButterKnife.bind(view);
  }

  public void configure(final NotificationPreference notif, final NotificationPreferenceAdapter.OnCheckedChangeListener onCheckedChangeListener) {
    mTitle.setText(notif.getTitle());
    mDescription.setText(notif.getDescription());

    // Detaching first stops setChecked from firing the previous preference's callback when the row
    // is rebound.
    mSwitchNotif.setOnCheckedChangeListener(null);
    // notif and its nested preference must be non-null here.
    mSwitchNotif.setChecked(notif.getNotificationPrefence().isActivated());
    mSwitchNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each configure call captures its own notif, so the listener always reports the
        // preference the row currently shows.
        onCheckedChangeListener.onCheckedChanged(buttonView,isChecked,notif);
      }
    });

  }
}
