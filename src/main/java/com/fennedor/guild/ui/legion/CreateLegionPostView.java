/*
 * Shows a legion that is still gathering members: a header with a status line above a six-column
 * grid of member avatars and empty slots, with a button at the bottom. setLegionDetail drives the
 * whole screen. It subtracts the current member count from the detail's set-up limit, writes the
 * status and button text, and hands a padded member list to MemberGridAdapter. Only the legion's
 * creator, once enough members have joined, gets a working button, and its click reaches
 * setUpLegion through CreateLegionPostClick. Grid cells send their clicks back to the adapter
 * through small listener classes.
 */
package com.fennedor.guild.ui.legion;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseGridAdapter;
import com.fennedor.guild.base.BaseGridView;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.BaseContactListActivity;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.LegionDetail;
import com.fennedor.guild.entity.LegionMember;
import com.fennedor.guild.ui.callback.GuildLegionManager;
import com.fennedor.guild.ui.guild.CreateLegionHeaderView;
import com.fennedor.guild.ui.user.ActivityUserDetail;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.util.SpannableBuilder;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class CreateLegionPostView extends BaseGridView<LegionMember> {

  /**
   * Created in prepareView and added as a list header; setLegionDetail writes the status text into
   * it.
   */
  private CreateLegionHeaderView headerView;

  private TextView createButton;

  /**
   * Last detail given to setLegionDetail, possibly null; setUpLegion reads its legion.
   */
  private LegionDetail legionDetail;

  public CreateLegionPostView(final BaseActivity activity) {
    super(activity);
  }

  /**
   * The clicked view is ignored. This is reachable only through the listener that setLegionDetail
   * attaches when the detail is non-null, so legionDetail is set by then.
   */
  void onCreateClick(View view) {
    setUpLegion();
  }

  private void setUpLegion() {
    GuildLegionManager.getInstance().setUpLegion(activity, legionDetail.getLegion());
  }

  /**
   * Binds the bottom button. setLegionDetail touches createButton unconditionally, so it must not
   * run before this.
   */
  @Override protected void initViews() {
    super.initViews();
    createButton = (TextView) findView(R.id.tv_ok);

    hideDivider();
  }

  public void setLegionDetail(LegionDetail legionDetail) {
    // Clearing first ensures that a create listener from an earlier detail never survives; only
    // the full-and-creator branch below sets it again. A null detail leaves the header and grid as
    // they were.
    createButton.setOnClickListener(null);
    this.legionDetail = legionDetail;
    if (legionDetail != null) {
      Legion legion = legionDetail.getLegion();
      if (legion != null) {
        ((MemberGridAdapter) adapter).setLegion(legion);

        List<LegionMember> items = legionDetail.getUserList();
        // Missing count is the set-up limit minus the current members: a limit of 5 with 3 members
        // leaves 2. A null or empty list leaves the limit as it is.
        int limit = legionDetail.getSetUpLimit();

        if (CommonUtils.isNotEmpty(items)) {
          limit -= items.size();
        }

        // Zero or below means enough members have joined; having more members than the limit also
        // lands here.
        if (limit <= 0) {
          // The creator check chooses between the active create button and a waiting text.
          final boolean self = UserSession.isCurrentUser(legion.getCreatorId());
          SpannableStringBuilder sb = SpannableBuilder.create()
              .append("恭喜军团已经满足创建条件", 0xffff0000)
              .build();
          headerView.setStatus(sb);
          if (self) {
            createButton.setText("（恭喜你可以创建军团了）" + "创建军团");
            createButton.setOnClickListener(CreateLegionPostClick.create(this));
          } else {
            createButton.setText("等待军团长创建军团");
          }
        } else {
          // The status shows the missing count in red between two grey pieces, so the example
          // above shows 2.
          SpannableStringBuilder sb = SpannableBuilder.create()
              .append("还差", 0xff666666)
              .append(limit + "", 0xffff0000)
              .append("人军团就成立了", 0xff666666)
              .build();
          headerView.setStatus(sb);
          createButton.setText(R.string.legion_prepare_ing);
        }

        // A null list is replaced so that the padding below always has a list to fill.
        if (items == null) {
          items = new ArrayList<>(Legion.LEAST_NUM);
        }

        // empty slots are shown as invite / request-to-join buttons
        for (int size = items.size(); size < Legion.LEAST_NUM; size++) {
          items.add(null);
        }
        // One more null after the padding means the grid always ends with an empty slot. With k
        // members and k at least LEAST_NUM, exactly one null is added; otherwise LEAST_NUM - k + 1
        // are added.
        items.add(null);

        adapter.setItems(items);
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.view_create_legion_post;
  }

  @Override protected void prepareView() {
    headerView = new CreateLegionHeaderView(activity);

    // The header's root becomes a list header, so it scrolls with the grid rows.
    listView.addHeaderView(headerView.getRootView());
  }

  @Override protected BaseListAdapter<LegionMember> createAdapter() {
    // Six cells per grid row; each cell comes from createItemView.
    return new MemberGridAdapter(activity, 6);
  }

  static class MemberGridAdapter extends BaseGridAdapter<LegionMember> {
    /**
     * Margin around each avatar: 4 dp, rounded up to whole pixels.
     */
    private int padding = DisplayUtils.dpToPxCeil(4.0F);
    /**
     * Set by setLegionDetail before setItems, so the null-slot branch in bindView and the join and
     * invite actions have a legion to use.
     */
    private Legion legion;

    public MemberGridAdapter(BaseActivity activity, int columnCount) {
      super(activity, columnCount);
    }

    /**
     * Joins the stored legion through GuildLegionManager; the view argument is unused.
     */
    void requestJoin(View self) {
      GuildLegionManager.getInstance().joinLegion(activity, legion);
    }

    void onMemberClick(LegionMember item, View self) {
      ActivityUserDetail.start(activity, item.toUser());
    }

    void inviteMembers(View view) {
      BaseContactListActivity.ListArgs args = new BaseContactListActivity.ListArgs();
      // The contact-list args are sent with index set to Integer.MAX_VALUE, together with the
      // stored legion's id.
      args.index = Integer.MAX_VALUE;
      ActivityInviteJoinLegion.startInviteActivity(activity, legion.getId(), args);
    }

    @Override protected View createItemView(int position, int column) {
      final FrameLayout root = new FrameLayout(activity);

      // A square image (ratio 1.0) with 1 px of padding inside a circular background.
      RatioImageView imageView = ImageViews.createRatioImageView(activity, 1.0F);
      imageView.setPadding(1, 1, 1, 1);
      imageView.setBackgroundResource(R.drawable.shape_bg_circle_eee_padding_1px);

      // -1 is MATCH_PARENT, so the image fills its cell apart from the margins.
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
      lp.setMargins(padding, padding, padding, padding);
      root.addView(imageView, lp);

      return root;
    }

    @Override protected void bindView(View view, int position) {
      final LegionMember item = getItem(position);

      ViewGroup root = (ViewGroup) view;
      // Child 0 is the image added in createItemView; changing that layout would break this cast.
      ImageView imageView = (ImageView) root.getChildAt(0);

      // Null items are the padded empty slots. The creator sees an invite image and anyone else a
      // request-to-join image, each with its own listener built on this adapter.
      if (item == null) {
        final boolean self = UserSession.isCurrentUser(legion.getCreatorId());
        if (self) {
          activity.loadImage(imageView, R.mipmap.img_invite_to_join_legion);
          imageView.setOnClickListener(LegionHostClickBinderB.create(this));
        } else {
          activity.loadImage(imageView, R.mipmap.img_request_to_join);
          imageView.setOnClickListener(LegionHostClickBinderA.create(this));
        }
      } else {
        // Real members show their avatar; their listener carries the member so the click can open
        // that user's detail screen.
        activity.loadAvatar(imageView, item.getUserAvatar());
        imageView.setOnClickListener(LegionMemberClickBinderA.create(this, item));
      }
    }

    public void setLegion(Legion legion) {
      this.legion = legion;
    }
  }
}
