/*
 * Binds the fragment_home layout, a ConstraintLayout root with twenty required children, into one
 * typed holder. Five of these children are includes, each wrapped in its own nested binding: two
 * HomeCategoryBinding, one HomeNavBinding, one NoticeBarViewBinding and one
 * NoticeBarViewBigBinding. Both inflate overloads build the tree and pass its root to bind. bind
 * finds every child in field-name order, makes each nested binding as soon as its include is
 * found, and throws at the first missing id. The private constructor only stores what bind found.
 */
package cn.mellenia.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.mellenia.art.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView activityIV;

  @NonNull
  public final RecyclerView adsRV;

  @NonNull
  public final ConstraintLayout appointGridCL;

  /**
   * This is one of two separate HomeCategoryBinding instances; oneToOneCategory holds the other,
   * and each is bound to its own include view.
   */
  @NonNull
  public final HomeCategoryBinding appointGridCate;

  @NonNull
  public final ShapeableImageView appointOfflineIV;

  @NonNull
  public final ShapeableImageView appointOnlineIV;

  @NonNull
  public final ShapeableImageView appointTrialIV;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView courseRV;

  @NonNull
  public final RecyclerView floatBtnRV;

  /**
   * This field holds a HomeNavBinding, not a RecyclerView, and is built from the include whose id
   * is navRV.
   */
  @NonNull
  public final HomeNavBinding navRV;

  @NonNull
  public final NestedScrollView nestedSV;

  @NonNull
  public final NoticeBarViewBinding noticeBar;

  /**
   * This is bound from the notice_bar_big include, while noticeBar comes from notice_bar; the two
   * have different binding types.
   */
  @NonNull
  public final NoticeBarViewBigBinding noticeBarBig;

  @NonNull
  public final CardView noticeCV;

  @NonNull
  public final RecyclerView noticeRV;

  @NonNull
  public final HomeCategoryBinding oneToOneCategory;

  @NonNull
  public final ConstraintLayout rightCL;

  @NonNull
  public final AppCompatTextView seeMoreCourse;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The parameter order must match the argument list in bind exactly. Several neighbouring
   * parameters share a type, such as the three ShapeableImageViews, four RecyclerViews and two
   * HomeCategoryBindings, so a reordering would still compile but would store views in the wrong
   * fields.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView activityIV, @NonNull RecyclerView adsRV,
      @NonNull ConstraintLayout appointGridCL, @NonNull HomeCategoryBinding appointGridCate,
      @NonNull ShapeableImageView appointOfflineIV, @NonNull ShapeableImageView appointOnlineIV,
      @NonNull ShapeableImageView appointTrialIV, @NonNull Banner banner,
      @NonNull RecyclerView courseRV, @NonNull RecyclerView floatBtnRV,
      @NonNull HomeNavBinding navRV, @NonNull NestedScrollView nestedSV,
      @NonNull NoticeBarViewBinding noticeBar, @NonNull NoticeBarViewBigBinding noticeBarBig,
      @NonNull CardView noticeCV, @NonNull RecyclerView noticeRV,
      @NonNull HomeCategoryBinding oneToOneCategory, @NonNull ConstraintLayout rightCL,
      @NonNull AppCompatTextView seeMoreCourse, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.activityIV = activityIV;
    this.adsRV = adsRV;
    this.appointGridCL = appointGridCL;
    this.appointGridCate = appointGridCate;
    this.appointOfflineIV = appointOfflineIV;
    this.appointOnlineIV = appointOnlineIV;
    this.appointTrialIV = appointTrialIV;
    this.banner = banner;
    this.courseRV = courseRV;
    this.floatBtnRV = floatBtnRV;
    this.navRV = navRV;
    this.nestedSV = nestedSV;
    this.noticeBar = noticeBar;
    this.noticeBarBig = noticeBarBig;
    this.noticeCV = noticeCV;
    this.noticeRV = noticeRV;
    this.oneToOneCategory = oneToOneCategory;
    this.rightCL = rightCL;
    this.seeMoreCourse = seeMoreCourse;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, and the view is attached only by the addView below. That
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // findViewById searches all descendants of the root, not only its direct children. The
      // lookups run in field-name order, so the first missing one is reported: if banner and
      // swipeRefresh are both absent, the message names banner.
      ShapeableImageView activityIV = rootView.findViewById(id = R.id.activityIV);
      if (activityIV == null) {
        break missingId;
      }

      RecyclerView adsRV = rootView.findViewById(id = R.id.adsRV);
      if (adsRV == null) {
        break missingId;
      }

      ConstraintLayout appointGridCL = rootView.findViewById(id = R.id.appointGridCL);
      if (appointGridCL == null) {
        break missingId;
      }

      // The include is found as a plain View so that a missing include is reported by its own id
      // before the nested bind runs.
      View appointGridCate = rootView.findViewById(id = R.id.appointGridCate);
      if (appointGridCate == null) {
        break missingId;
      }
      // The nested bind runs right away. If it throws, none of the ids after appointGridCate are
      // checked.
      HomeCategoryBinding binding_appointGridCate = HomeCategoryBinding.bind(appointGridCate);

      ShapeableImageView appointOfflineIV = rootView.findViewById(id = R.id.appointOfflineIV);
      if (appointOfflineIV == null) {
        break missingId;
      }

      ShapeableImageView appointOnlineIV = rootView.findViewById(id = R.id.appointOnlineIV);
      if (appointOnlineIV == null) {
        break missingId;
      }

      ShapeableImageView appointTrialIV = rootView.findViewById(id = R.id.appointTrialIV);
      if (appointTrialIV == null) {
        break missingId;
      }

      Banner banner = rootView.findViewById(id = R.id.banner);
      if (banner == null) {
        break missingId;
      }

      RecyclerView courseRV = rootView.findViewById(id = R.id.courseRV);
      if (courseRV == null) {
        break missingId;
      }

      RecyclerView floatBtnRV = rootView.findViewById(id = R.id.floatBtnRV);
      if (floatBtnRV == null) {
        break missingId;
      }

      View navRV = rootView.findViewById(id = R.id.navRV);
      if (navRV == null) {
        break missingId;
      }
      // HomeNavBinding.bind is given the include root found under the id navRV, and anything
      // missing inside it is reported by that nested call.
      HomeNavBinding binding_navRV = HomeNavBinding.bind(navRV);

      NestedScrollView nestedSV = rootView.findViewById(id = R.id.nestedSV);
      if (nestedSV == null) {
        break missingId;
      }

      View noticeBar = rootView.findViewById(id = R.id.notice_bar);
      if (noticeBar == null) {
        break missingId;
      }
      NoticeBarViewBinding binding_noticeBar = NoticeBarViewBinding.bind(noticeBar);

      View noticeBarBig = rootView.findViewById(id = R.id.notice_bar_big);
      if (noticeBarBig == null) {
        break missingId;
      }
      // Like notice_bar just above, this include gets its own binding. Its type is
      // NoticeBarViewBigBinding, so the two notice bars are bound separately.
      NoticeBarViewBigBinding binding_noticeBarBig = NoticeBarViewBigBinding.bind(noticeBarBig);

      CardView noticeCV = rootView.findViewById(id = R.id.noticeCV);
      if (noticeCV == null) {
        break missingId;
      }

      RecyclerView noticeRV = rootView.findViewById(id = R.id.noticeRV);
      if (noticeRV == null) {
        break missingId;
      }

      View oneToOneCategory = rootView.findViewById(id = R.id.one_to_one_category);
      if (oneToOneCategory == null) {
        break missingId;
      }
      // This is a second, separate HomeCategoryBinding, built from a different include than
      // binding_appointGridCate.
      HomeCategoryBinding binding_oneToOneCategory = HomeCategoryBinding.bind(oneToOneCategory);

      ConstraintLayout rightCL = rootView.findViewById(id = R.id.rightCL);
      if (rightCL == null) {
        break missingId;
      }

      AppCompatTextView seeMoreCourse = rootView.findViewById(id = R.id.seeMoreCourse);
      if (seeMoreCourse == null) {
        break missingId;
      }

      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id = R.id.swipeRefresh);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This cast needs the root to be a ConstraintLayout. The arguments must keep the
      // constructor's order, because same-typed values in the wrong place would not be caught at
      // compile time.
      return new FragmentHomeBinding((ConstraintLayout) rootView, activityIV, adsRV, appointGridCL,
          binding_appointGridCate, appointOfflineIV, appointOnlineIV, appointTrialIV, banner,
          courseRV, floatBtnRV, binding_navRV, nestedSV, binding_noticeBar, binding_noticeBarBig,
          noticeCV, noticeRV, binding_oneToOneCategory, rightCL, seeMoreCourse, swipeRefresh);
    }
    // getResourceName gives the package:type/entry form, for example
    // cn.mellenia.art:id/swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so after that id is restored, a later missing id can
    // still fail on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
