/*
 * Shows an auto-scrolling banner of featured companies in a list header, above an expandable list
 * of companies grouped by category. On each view creation, initView inflates a new header and adds
 * it to the list, then initData sends the banner request and the company request. The replies fill
 * the header and set the list adapter, in whatever order they arrive. A flag on MainActivity is
 * cleared for each new header and set when a banner reply is applied, so each header is set up
 * once. Tapping a company, or a company returned to onActivityResult, opens CompanyDescActivity
 * with that company's cid.
 */
package com.lanrazo.jobtool.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.TypeReference;
import com.baidu.core.net.base.HttpResponse;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.activity.BaseFragmentActivity;
import com.lanrazo.jobtool.activity.CompanyDescActivity;
import com.lanrazo.jobtool.activity.MainActivity;
import com.lanrazo.jobtool.activity.SearchCompanyAndPositionActivity;
import com.lanrazo.jobtool.adapter.CompanyImageItemAdapter;
import com.lanrazo.jobtool.adapter.ExpandableCompanyAdapter;
import com.lanrazo.jobtool.explore.model.Company;
import com.lanrazo.jobtool.explore.model.NewExpandableCompany;
import com.lanrazo.jobtool.explore.model.Propaganda;
import com.lanrazo.jobtool.network.CommonHttpRequest;
import com.lanrazo.jobtool.util.SharedPreferenceHelper;

import java.util.LinkedList;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ExplorePositionFragment extends BaseFragment {

    private LinearLayout header;
    private int page = 1;
    private ViewFlow viewFlow;
    /**指示器*/
    private CircleFlowIndicator indic;
    private Button search;
    private LinkedList<Company> companyList = new LinkedList<Company>();
    private ExpandableListView listView;
    /**
     * Stops the header from being added twice; it is added in initView, before the list gets its
     * adapter, and again to the list of a view created anew.
     */
    private boolean isNeedToAddHeader = true;
    private ExpandableCompanyAdapter adapter;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initData();
    }

    private void initView(View view) {
        listView = (ExpandableListView)view.findViewById(R.id.company_list);
        // A new header is inflated on each view creation, which is why the activity's banner flag
        // is cleared next.
        header = (LinearLayout) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.find_header, null);
        ((MainActivity) getActivity()).isAddCompanyHeader = false;
        search = (Button) view.findViewById(R.id.search_company);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchCompanyAndPositionActivity.class);
                startActivity(intent);
            }
        });
        // Runs before the company reply sets the adapter; the count check still adds the header to
        // a new view's list after the fragment's flag is already false.
        if (isNeedToAddHeader || listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(header);
            isNeedToAddHeader=false;
        }
    }

    private void initData() {
        // Both requests are sent at once; the header is already in the list, so the banner can be
        // filled whichever reply comes first.
        getPosterList();
        getCompanies();
    }
    //获取公司
    private void getCompanies() {
        CommonHttpRequest<LinkedList<NewExpandableCompany>> mRequest = new CommonHttpRequest<LinkedList<NewExpandableCompany>>(new TypeReference<LinkedList<NewExpandableCompany>>() {
        }.getType(), new HttpResponse.Listener<LinkedList<NewExpandableCompany>>() {
            @Override
            public void onResponse(final HttpResponse<LinkedList<NewExpandableCompany>> response) {
                // Replies that arrive after the fragment is detached are dropped, since
                // getActivity and the views would no longer belong to it.
                if (response.isSuccess() && isAdded()) {
                    adapter = new ExpandableCompanyAdapter(getActivity(),response.result);
                    listView.setAdapter(adapter);
                   listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                       @Override
                       public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                           Intent intent = new Intent(getActivity(),CompanyDescActivity.class);
                           // groupPosition indexes the reply's groups and childPosition that
                           // group's companyinfo; returning true marks the click handled.
                           intent.putExtra("companyid",response.result.get(groupPosition).companyinfo.get(childPosition).cid);
                           startActivity(intent);
                           return true;
                       }
                   });
                }
            }
        });
        mRequest.setAddress("/Company/get_catlist_company_info");
        // The company request carries the stored token; the banner request below sends none.
        mRequest.addParam("token", SharedPreferenceHelper.getString("token"));
        ((BaseFragmentActivity)getActivity()).sendRequest(mRequest);
    }

    //焦点公司
    private void getPosterList() {
        // Taken when the request is built, so the reply reads and sets the flag on the activity
        // that sent it.
        final MainActivity activity = (MainActivity) getActivity();
        CommonHttpRequest<LinkedList<Propaganda>> mRequest = new CommonHttpRequest<LinkedList<Propaganda>>(new TypeReference<LinkedList<Propaganda>>() {
        }.getType(), new HttpResponse.Listener<LinkedList<Propaganda>>() {
            @Override
            public void onResponse(final HttpResponse<LinkedList<Propaganda>> response) {
                // The flag lives on the activity and is cleared when a new header is inflated, so
                // each header's banner is set up once. A reply for a fragment no longer attached,
                // as after a recreation, is dropped.
                if (response.isSuccess() && !activity.isAddCompanyHeader && isAdded()) {
                    activity.isAddCompanyHeader = true;
                    //逻辑语句,item需要动态宽高的可参考
                    viewFlow = (ViewFlow) header.findViewById(R.id.viewflow);
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    int logoWidth = display.getWidth();
                    // Height is two thirds of the screen width less a fixed gap: a width of 1080
                    // px gives 720 px minus default_gap_36 in pixels.
                    int logoHeight = (int)(logoWidth / 1.5f) - getResources().getDimensionPixelSize(R.dimen.default_gap_36);
                    ViewGroup.LayoutParams lp = viewFlow.getLayoutParams();
                    lp.width = logoWidth;
                    lp.height = logoHeight;
                    viewFlow.setLayoutParams(lp);

                    indic = (CircleFlowIndicator) header.findViewById(R.id.viewflowindic);
                    viewFlow.setAdapter(new CompanyImageItemAdapter(getContext(),response.result));
                    //图片的个数
                    viewFlow.setmSideBuffer(response.result.size());
                    //显示循环indic
                    indic.setVisibility(View.VISIBLE);
                    viewFlow.setFlowIndicator(indic);
                    // Time between automatic flips, 2500 ms.
                    viewFlow.setTimeSpan(2500);
                    //设置循环把起始图片位置为Integer.MAX_VALUE / 2
                    viewFlow.setSelection(Integer.MAX_VALUE / 2);
                    viewFlow.setSelection(3 * 1000);
                    // Started only after adapter, side buffer, indicator and start position are
                    // set.
                    viewFlow.startAutoFlowTimer();
                }
            }
        });
        mRequest.setAddress("/Company/get_recommend_info");
        ((BaseFragmentActivity)getActivity()).sendRequest(mRequest);
    }

    private void getCompanyList(final int page) {

    }


    @Override
    public int getRootContentViewId() {
        return R.layout.fragment_explore_position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked company arrives as the data extra; when it is null, nothing is opened.
        com.lanrazo.jobtool.profile.Company company = (com.lanrazo.jobtool.profile.Company)data.getSerializableExtra("data");
        if (company != null){
            Intent intent = new Intent(getActivity(), CompanyDescActivity.class);
            intent.putExtra("companyid", company.cid);
            startActivity(intent);
        }
    }
}
