/*
 * Lets the user pick a province from a list loaded once at startup and returns the chosen name
 * under the extra address with RESULT_OK. The adapter is built inside the success callback, so the
 * list stays empty until the reply arrives. A tap finishes the screen at once.
 */
package com.lc.rrhy.huozhuduan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.rrhy.huozhuduan.R;
import com.lc.rrhy.huozhuduan.adapter.CityAdapter;
import com.lc.rrhy.huozhuduan.conn.ProvinceListGet;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.List;

/**
 * 选择地址(省份), 选中的名称以 address 返回
 */
public class SelectAddressActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private RecyclerView recycler;

    private ProvinceListGet provinceListGet = new ProvinceListGet(new AsyCallBack<List<ProvinceListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int type, final List<ProvinceListGet.Info> infos) throws Exception {
            super.onSuccess(toast, type, infos);
            CityAdapter adapter = new CityAdapter(infos);
            adapter.setOnItemClickListener(new CityAdapter.OnItemClickListener() {
                @Override
                public void Click(View v, int pos) {
                    Intent intent = new Intent();
                    intent.putExtra("address", infos.get(pos).province_name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            recycler.setAdapter(adapter);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        setTitle("选择地址");
        // A RecyclerView shows no rows without a layout manager. It is set here because the
        // adapter is only attached once the reply arrives.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        provinceListGet.execute(this);
    }
}
