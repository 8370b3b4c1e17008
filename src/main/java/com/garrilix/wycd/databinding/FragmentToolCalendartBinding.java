/*
 * Exposes the calendar tool layout's date text and calendar view as final fields, assigned once in
 * the constructor the generated subclass calls.
 */
package com.garrilix.wycd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydario.calendar.CalendarView;
import com.garrilix.wycd.R;

/** Binding for R.layout.fragment_tool_calendart. */
public abstract class FragmentToolCalendartBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final CalendarView calendarView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the subclass passes 0.
   */
  protected FragmentToolCalendartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, CalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.calendarView = calendarView;
  }

  @NonNull
  public static FragmentToolCalendartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is true the inflated view is
    // added to root.
    return ViewDataBinding.<FragmentToolCalendartBinding>inflateInternal(inflater, R.layout.fragment_tool_calendart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
