/*
 * Lets the user pick a group member from a grid and report them with free text. onCreate reads
 * "gid" from the intent extras, requests page 1 of that group's members, and appends the result to
 * memberList, which GvAdapter displays. The field id holds the chosen member, defaulting to the
 * first loaded one and changing when a grid item is tapped. The button sends that id, the stored
 * hx id and the trimmed text through TipOff. Success shows the returned object's text and closes
 * the screen, while failure shows a fixed "already reported" message.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.lc.rrhy.huozhuduan.BaseApplication;
import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.GvAdapter;
import com.lc.rrhy.huozhuduan.conn.GroupmemberAsyPost;
import com.lc.rrhy.huozhuduan.conn.TipOff;
import com.lc.rrhy.huozhuduan.model.Member;
import com.lc.rrhy.huozhuduan.model.MemberDTO;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 举报群成员
 */
public class TipOffActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tipoff_content)
    private EditText editText;

    /**
     * Unlike the submit button in the feedback screen, this binding has no isClick, so the click
     * listener is attached by hand in onCreate.
     */
    @BoundView(R.id.btn_exitgroup)
    private Button button;
    private GvAdapter gvAdapter;
    private String groupId;
    private String gid;
    private ArrayList<Member> memberList = new ArrayList<>();
    /**
     * Starts empty, so a report sent before members load or before any tap carries "".
     */
    private String id="";
  TipOff tipOff=new TipOff(new AsyCallBack() {
      @Override
      public void onFail(String toast, int type) throws Exception {
          super.onFail(toast, type);
          UtilToast.show("该成员已被举报");
      }

      @Override
      public void onSuccess(String toast, int type, Object o) throws Exception {
          super.onSuccess(toast, type, o);
          UtilToast.show(o.toString());
          finish();
      }
  });
    private GroupmemberAsyPost groupmemberAsyPost = new GroupmemberAsyPost(new AsyCallBack<MemberDTO>() {
        @Override
        public void onSuccess(String toast, int type, MemberDTO memberDTO) throws Exception {
            // An empty member list leaves the grid and the selected id unchanged.
            if (!memberDTO.memList.isEmpty()) {
                memberList.addAll(memberDTO.memList);
                gvAdapter.notifyDataSetChanged();
                // Defaults the selection to the first loaded member, so with members A and B
                // loaded, A is reported unless B is tapped.
                id=memberList.get(0).id;
            }
        }

        // Overridden with an empty body, so no super call runs when the request ends.
        @Override
        public void onEnd(String toast, int type) throws Exception {
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_off);
        setTitle("举报群成员");
        button.setOnClickListener(this);
        // getExtras() must be non-null, which means the launching intent has to carry extras.
        groupId = getIntent().getExtras().getString("userId");
        gid = getIntent().getExtras().getString("gid");

        GridView gv = (GridView) findViewById(R.id.gv_home);
        gvAdapter = new GvAdapter(this, memberList);
        gv.setAdapter(gvAdapter);
        // Runs after the adapter is created, because the success callback calls
        // gvAdapter.notifyDataSetChanged.
        getMembers();
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gvAdapter.changeState(position);
                // Qualified with TipOffActivity.this because the listener's long id parameter
                // shadows the field.
                TipOffActivity.this.id=memberList.get(position).id;
            }
        });
    }
    private void getMembers() {
        groupmemberAsyPost.page = "1";
        groupmemberAsyPost.group_id = gid;
        groupmemberAsyPost.execute(this);
    }
    @Override
    public void onClick(View v) {
        // The text is trimmed and then sent without any further check.
        String text = editText.getText().toString().trim();
        tipOff.room_id=id;
        tipOff.account_id= BaseApplication.BasePreferences.getHxid();
        tipOff.content=text;
        tipOff.execute();
    }
}
