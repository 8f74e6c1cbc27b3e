/*
 * Holds seven views of a dialog as public final fields, each assigned once by the constructor from
 * the argument of the same name.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_rollback, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class DialogRollbackBinding extends ViewDataBinding {
  @NonNull
  public final View autoBottomLine;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdatePrompt;

  /**
   * progressBar is the second argument, after autoBottomLine and ahead of the TextViews, not in
   * its alphabetical field place. btnCancel through tvUpdatePrompt are five TextViews in a row, so
   * swapping two of them compiles without complaint.
   */
  protected DialogRollbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View autoBottomLine, ProgressBar progressBar, TextView btnCancel, TextView btnConfirm,
      TextView tvContent, TextView tvProgress, TextView tvUpdatePrompt) {
    super(_bindingComponent, _root, _localFieldCount);
    // autoBottomLine is typed as plain View.
    this.autoBottomLine = autoBottomLine;
    this.progressBar = progressBar;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvUpdatePrompt = tvUpdatePrompt;
  }
}
