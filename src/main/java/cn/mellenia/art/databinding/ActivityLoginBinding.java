/*
 * Gives typed access to the views of the activity_login layout: an agreement check box with its
 * layout and text, and cards for name, code and login. It also holds username and password inputs,
 * a get-code button, a login button, a progress bar, title and description texts, and a skip-login
 * text. inflate builds the tree from the layout and passes the root to bind. bind looks up
 * fourteen ids in a fixed order and reuses the root as rootLayout. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootLayout field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreementCheckBox;

  @NonNull
  public final ConstraintLayout agreementLayout;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final CardView codeCard;

  /**
   * Not found by id: bind casts the root view itself into this field, so rootLayout == getRoot()
   * always holds.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton getCodeButton;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final CardView loginCard;

  @NonNull
  public final AppCompatTextView loginDescText;

  @NonNull
  public final AppCompatTextView loginTitleText;

  @NonNull
  public final CardView nameCard;

  /**
   * The two input fields are AppCompatEditText, while skipLoginText is a plain TextView and the
   * other texts are AppCompatTextView. Each field's type matches the cast in bind.
   */
  @NonNull
  public final AppCompatEditText passwordInput;

  @NonNull
  public final TextView skipLoginText;

  @NonNull
  public final AppCompatEditText usernameInput;

  /**
   * Private, so the only way to get an instance is through bind with all fourteen lookups passed.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agreementCheckBox, @NonNull ConstraintLayout agreementLayout,
      @NonNull AppCompatTextView agreementText, @NonNull CardView codeCard,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton getCodeButton,
      @NonNull ProgressBar loadingBar, @NonNull AppCompatButton loginButton,
      @NonNull CardView loginCard, @NonNull AppCompatTextView loginDescText,
      @NonNull AppCompatTextView loginTitleText, @NonNull CardView nameCard,
      @NonNull AppCompatEditText passwordInput, @NonNull TextView skipLoginText,
      @NonNull AppCompatEditText usernameInput) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementLayout = agreementLayout;
    this.agreementText = agreementText;
    this.codeCard = codeCard;
    this.rootLayout = rootLayout;
    this.getCodeButton = getCodeButton;
    this.loadingBar = loadingBar;
    this.loginButton = loginButton;
    this.loginCard = loginCard;
    this.loginDescText = loginDescText;
    this.loginTitleText = loginTitleText;
    this.nameCard = nameCard;
    this.passwordInput = passwordInput;
    this.skipLoginText = skipLoginText;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below with addView. A true
    // attachToParent with a null parent therefore fails there.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts to the field's declared type, so a view with the right id but a different
   * class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order shown, so the message names the first absent id. With both
      // agreementCB and login missing, only agreementCB is reported.
      id = R.id.agreementCB;
      AppCompatCheckBox agreementCheckBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementCL;
      ConstraintLayout agreementLayout = (ConstraintLayout) rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.agreementTV;
      AppCompatTextView agreementText = (AppCompatTextView) rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.codeCV;
      CardView codeCard = (CardView) rootView.findViewById(id);
      if (codeCard == null) {
        break missingId;
      }

      // This cast sits between lookups with no null check after it. id still holds R.id.codeCV
      // here, which is harmless because no break follows before id is set again.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.getCodeBtn;
      AppCompatButton getCodeButton = (AppCompatButton) rootView.findViewById(id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loadingBar = (ProgressBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatButton loginButton = (AppCompatButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginCV;
      CardView loginCard = (CardView) rootView.findViewById(id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.loginDescTV;
      AppCompatTextView loginDescText = (AppCompatTextView) rootView.findViewById(id);
      if (loginDescText == null) {
        break missingId;
      }

      id = R.id.loginTitleTV;
      AppCompatTextView loginTitleText = (AppCompatTextView) rootView.findViewById(id);
      if (loginTitleText == null) {
        break missingId;
      }

      id = R.id.nameCV;
      CardView nameCard = (CardView) rootView.findViewById(id);
      if (nameCard == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText passwordInput = (AppCompatEditText) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.skipLoginTV;
      TextView skipLoginText = (TextView) rootView.findViewById(id);
      if (skipLoginText == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText usernameInput = (AppCompatEditText) rootView.findViewById(id);
      if (usernameInput == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and, through rootLayout, as the same object again.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementCheckBox,
          agreementLayout, agreementText, codeCard, rootLayout, getCodeButton, loadingBar,
          loginButton, loginCard, loginDescText, loginTitleText, nameCard, passwordInput,
          skipLoginText, usernameInput);
    }
    // Resolves the numeric id left by the last lookup into its resource name, for example a
    // package:id/password name when the password field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
