/*
 * Shows one topic in a header above a paged list of its comments, with an input bar below for
 * liking the topic and posting a comment. The comments come through the base list class using
 * getParam, while getTopicDetail fetches the topic itself separately; both are triggered on load
 * and on pull-to-refresh, and initByModel fills the header when the detail arrives. The like and
 * comment actions update the counts locally rather than reloading. They then broadcast the changed
 * models ("refreshTopic", "refreshCircle", "commentAdd") so that other screens can update. The
 * intent extras choose the topic, carry optional list models to keep in sync, and say whether the
 * keyboard should open on entry.
 */
package com.elnolin.org.circle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.KeyBoardUtils;
import com.elnolin.org.base.circle.view.input.InputAllRelativeLayout;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.circle.adapter.CommentAdapter;
import com.elnolin.org.circle.model.CirCleModel;
import com.elnolin.org.circle.model.CommentModel;
import com.elnolin.org.circle.model.TopicDetailModel;
import com.elnolin.org.circle.model.TopicModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends NowBaseListActivity<CommentModel> {


    /**
     * Stays null until the detail request succeeds. The like button and the comment success path
     * check for null before using it.
     */
    TopicDetailModel topicDetailModel;
    /**
     * Both models are optional extras. When present, they are changed and broadcast back to the
     * list screens after a like or a comment.
     */
    TopicModel topicModel;
    CirCleModel cirCleModel;
    String topicId;
    boolean inputState = false;//是否弹出软键盘
    boolean isScroll = false;//是否滚动到评论板块
    /**
     * Sent unchanged as the "order" parameter of every comment request.
     */
    int order = 1;


    @Override
    public void initDefaultData(Intent intent) {
        super.initDefaultData(intent);
        topicId = intent.getStringExtra("topicId");
        topicModel = intent.getParcelableExtra("topicModel");
        cirCleModel = intent.getParcelableExtra("cirCleModel");
        inputState = intent.getBooleanExtra("inputState", false);
        isScroll = intent.getBooleanExtra("isScroll", false);

    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    public String getUrl() {
        return "http://api.circle.example/circleapi/comment/getTopicComment";
    }

    @Override
    public Object[] getParam() {
        return new Object[]{
                "cardCode", cardCode,
                "paginationType", 0,
                "id", topicId,
                "order", order,
                "page", page,
                "size", pageSize
        };
    }

    @Override
    public void getData() {
        // Starts the topic detail request alongside the comment request that the base class
        // issues.
        getTopicDetail();
        super.getData();
    }


    @Override
    protected Class getObjClz() {
        return CommentModel.class;
    }

    //添加需要的View
    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("评论");
        initHeadView();
        ((ListView) viewList).addHeaderView(view);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A load-more fetches only more comments, while the refresh below also refetches
                // the topic header.
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTopicDetail();
                getThreadType(1, true);
            }
        });
    }

    ImageView userHead;
    TextView userName, regTime, readCount, desc,supportCount,commentCount;
    List<ImageView> listImg = new ArrayList<>();
    View view;
    /**
     * There are nine fixed image slots, and initByModel fills them by picture index, so it expects
     * at most nine pictures.
     */
    int[] imgId = new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9};

    private void initHeadView() {
        // Inflated without a parent because the ListView takes ownership once it is added as a
        // header.
        view = getLayoutInflater().inflate(R.layout.activity_circle_topic_detail_head, null);
        AutoUtils.autoSize(view);
        userHead = view.findViewById(R.id.userHead);
        userName = view.findViewById(R.id.userName);
        regTime = view.findViewById(R.id.getTime);
        readCount = view.findViewById(R.id.readCount);
        commentCount = view.findViewById(R.id.commentCount);
        supportCount = view.findViewById(R.id.supportCount);
        desc = view.findViewById(R.id.topicText);
        for (int i = 0; i < imgId.length; i++) {
            listImg.add((ImageView) view.findViewById(imgId[i]));
        }
    }

    InputAllRelativeLayout inputAllRelativeLayout;

    @Override
    protected void initBottom() {
        super.initBottom();
        View view = getLayoutInflater().inflate(R.layout.default_input_all, default_bottom, true);
        AutoUtils.autoSize(view);
        inputAllRelativeLayout = view.findViewById(R.id.inputAllRelativeLayout);
        inputAllRelativeLayout.btn_img.setVisibility(View.VISIBLE);
        // The icon stays blank until initByModel sets the liked or unliked image from the loaded
        // detail.
        inputAllRelativeLayout.btn_img.setImageResource(0);
        inputAllRelativeLayout.btn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the detail has loaded are ignored, because whether the user has
                // already liked the topic is still unknown.
                if (topicDetailModel == null) {
                    return;
                }
                if (topicDetailModel.isSupport()) {
                    showToast("您已经点过赞");
                } else {
                    support();
                }
            }
        });
        inputAllRelativeLayout.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSend();
            }
        });
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }


    @Override
    protected SuperAdapter getListAdapter() {
        return new CommentAdapter(baseContext, mData);
    }


    private void getTopicDetail() {
        new HttpUtils()
                .setUrl("http://api.circle.example/circleapi/society/getSocietyTopicById")
                .setParams("id", topicId, "cardCode", cardCode)
                .setClass(TopicDetailModel.class)
                .setMode(HttpUtils.Mode.Object)
                .post(new HttpHandler() {
                    @Override
                    public void dealMessage(Message msg) {
                        topicDetailModel = (TopicDetailModel) getObject(msg);
                        // Fills the header only after the model has been assigned, since
                        // initByModel reads from topicDetailModel.
                        initByModel();
                    }

                    @Override
                    public void hasNoData() {
                        // The topic no longer exists, so the screen closes itself.
                        showToast("帖子不存在!");
                        finish();
                    }

                    @Override
                    public void hasError() {

                    }
                });
    }

    private void initByModel() {
        imageViewUtil.display(topicDetailModel.getAuthorHeadImg(), userHead, new int[]{R.mipmap.head_default});
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commomUtil.gotoFriendInfo(topicDetailModel.authorId);
            }
        });
        userName.setText(topicDetailModel.getAuthorName());
        regTime.setText(topicDetailModel.getRegTime());
        readCount.setText(topicDetailModel.getBrowseCount() + "人阅读");
        desc.setText(topicDetailModel.getTopicContent());
        // The thumbnails are shown in the slots, while the full-size URLs collected in imgs are
        // handed to the image viewer. Each listener captures its own position so that the viewer
        // opens on the tapped picture.
        final String[] imgs = new String[topicDetailModel.getPictureList().size()];
        for (int i = 0; i < topicDetailModel.getPictureList().size(); i++) {
            // Only slots that have a picture are made visible here; the layout decides the
            // visibility of the rest.
            listImg.get(i).setVisibility(View.VISIBLE);
            imageViewUtil.display(topicDetailModel.getPictureList().get(i).getThumbUrl(), listImg.get(i));
            imgs[i] = topicDetailModel.getPictureList().get(i).getSoucreUrl();
            final int position = i;
            listImg.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(commomUtil.goHttpImageShow(imgs, position, false));
                }
            });
        }
        commentCount.setText("全部评论: " + topicDetailModel.getCommentCount() + "条");
        supportCount.setText(topicDetailModel.getSupportCount() + " 赞");
        if (topicDetailModel.isSupport) {
            inputAllRelativeLayout.btn_img.setImageResource(R.mipmap.input_supported);
        } else {
            inputAllRelativeLayout.btn_img.setImageResource(R.mipmap.input_support);
        }
    }


    Dialog dialogSuppport, dialogComment;

    private void support() {
        // Passing the previous dialog in lets a repeated like reuse the same dialog object. It is
        // attached to the handler through setDialog.
        dialogSuppport = commomUtil.showLoadDialog(dialogSuppport);
        new HttpUtils()
                .setUrl("http://api.circle.example/circleapi/support/addTopicSupport")
                .setParams("id", topicId, "cardCode", cardCode)
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void dealMessage(Message msg) {
                        showToast("成功点赞");
                        // The count is raised by one locally instead of refetching the detail.
                        topicDetailModel.setSupportCount(topicDetailModel.getSupportCount() + 1);
                        topicDetailModel.setSupport(true);
                        supportCount.setText(topicDetailModel.getSupportCount() + " 赞");
                        if (topicModel != null) {
                            topicModel.setSupport(true);
                            topicModel.setSupportCount(topicModel.getSupportCount() + 1);
                            // This broadcast carries the updated topic list item, with the like
                            // flag and count already raised.
                            sendBroadcast(new Intent("refreshTopic").putExtra("topicModel", topicModel));
                        }
                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void hasError() {
                    }
                }.setDialog(dialogSuppport));
    }

    private void checkSend() {
        // The request is sent only when the text is non-empty; the message string is what the user
        // is shown otherwise.
        if (CcStringUtil.checkNotEmpty(inputAllRelativeLayout.et_sendmessage.getText(), "请输入评论内容")) {
            dialogComment = commomUtil.showLoadDialog(dialogComment);
            new HttpUtils()
                    .setUrl("http://api.circle.example/circleapi/comment/addTopicComment")
                    .setParams(
                            "id", topicId,
                            "cardCode", cardCode,
                            "readOnly", 0,
                            "content", inputAllRelativeLayout.et_sendmessage.getText().toString())
                    .setMode(HttpUtils.Mode.Flag)
                    .post(new HttpHandler() {
                        @Override
                        public void dealMessage(Message msg) {
                            showToast("评论发表成功");
                            // The input is cleared only on success, so a failed post keeps the
                            // typed text.
                            inputAllRelativeLayout.et_sendmessage.setText("");

                            if (topicDetailModel != null) {
                                topicDetailModel.setCommentCount(topicDetailModel.getCommentCount() + 1);
                                commentCount.setText("全部评论: " + topicDetailModel.getCommentCount() + "条");
                            }
                            // Reloads the comments the same way a pull-to-refresh does, so the new
                            // comment appears.
                            getThreadType(1, true);

                            if (topicModel != null) {
                                topicModel.setCommentCount(topicModel.getCommentCount() + 1);
                                sendBroadcast(new Intent("refreshTopic").putExtra("topicModel", topicModel));
                            }
                            if (cirCleModel != null) {
                                // Raises the circle's hot count by one per comment, and
                                // CircleMainFargment's "refreshCircle" receiver updates its list
                                // item from this broadcast.
                                cirCleModel.setHotCount(cirCleModel.getHotCount() + 1);
                                sendBroadcast(new Intent("refreshCircle").putExtra("cirCleModel", cirCleModel));
                            }

                            sendBroadcast(new Intent("commentAdd"));
                        }

                        @Override
                        public void hasNoData() {

                        }

                        @Override
                        public void hasError() {

                        }
                    }.setDialog(dialogComment));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A 300 ms delay lets the window finish attaching before the edit text takes focus and the
        // keyboard opens.
        if (inputState) {
            //todo:需要滚动到评论
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    KeyBoardUtils.openKeybord(inputAllRelativeLayout.et_sendmessage, baseContext);
                    inputAllRelativeLayout.et_sendmessage.setFocusable(true);
                    inputAllRelativeLayout.et_sendmessage.setFocusableInTouchMode(true);
                    inputAllRelativeLayout.et_sendmessage.requestFocus();
                }
            }, 300);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity closes, so it does not stay open on the previous
        // screen.
        KeyBoardUtils.closeKeybord(inputAllRelativeLayout.et_sendmessage, baseContext);
        super.finish();
    }
}
