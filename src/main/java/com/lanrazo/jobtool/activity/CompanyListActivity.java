/*
 * Lets the user pick a company and hands it back to the calling screen as a JSON string in the
 * COMPANY_DATA result extra. On start it posts the cid from the launching intent, caches the
 * returned list in shared preferences and shows it. Searching from the text field either restores
 * that full list or posts the keyword and refills the list in place. The shared jsonArray backs
 * the adapter, so both paths clear and refill it and then notify the adapter instead of building a
 * new one. Tapping a row, or the add-by-hand button with typed text, sets RESULT_OK and finishes.
 */
package com.lanrazo.jobtool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BasePostLoadDateTask;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.adapter.CityAdapter;
import com.lanrazo.jobtool.util.SharedPreferencesUtil;

import java.util.HashMap;

public class CompanyListActivity extends BaseFragmentActivity {

    /**
     * Index 0 is shown when there are results; index 1 is shown when a load fails or a search
     * finds nothing.
     */
    private ViewSwitcher vsViewswithcer;
    private Button btnAddHand;
    private ListView cityListView ;

    /**
     * JSON text of the last full list from the cid load, used to restore the list when the search
     * box is submitted empty.
     */
    private String jsonCityAllData;
    /**
     * Backing list of the adapter; it stays null until the first successful load or search and is
     * then changed in place so the adapter sees each update.
     */
    private JSONArray jsonArray ;
    private EditText etCtiyName;
    private CityAdapter adapter;

    /**
     * Company id from the caller's cid extra, sent with the first load; it is null if the caller
     * did not supply the extra.
     */
    private String cid ;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);

        cid = getIntent().getStringExtra("cid");
        initViews();
    }

    protected void initViews() {

        tvTitle = (TextView)findViewById( R.id.tv_main_title );
        tvTitle.setText( getResString( R.string.text_list_choose_company ) );

        vsViewswithcer = (ViewSwitcher)findViewById( R.id.vs_list_viewswitcher );

        TextView tvByHand =  (TextView)findViewById( R.id.tv_no_date_add_by_hand);
        tvByHand.setText( getResString( R.string.text_no_add_list_company ) );

        btnAddHand = (Button)findViewById( R.id.bt_add_list_by_hand );
        btnAddHand.setVisibility( View.VISIBLE );

        cityListView = (ListView)findViewById( R.id.listview_city );
        // Primed from the cache so an empty search can restore a list even before this load
        // returns; a successful load overwrites it.
        jsonCityAllData = SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).getString("JSON_ALL_COMPANY_DATA", "");

            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("cid", cid);
            new BasePostLoadDateTask(CompanyListActivity.this, true, "http://app.jobtool.example/index.php/Company/get_info_by_cid") {

                @Override
                public void getLoadResult( String result ) {
                    try {
                        JSONObject obj = JSONObject.parseObject( result );
                        // A code of 0 marks success. The data array then becomes the adapter
                        // source and is cached as JSON text for later restores.
                        if( obj.getInteger( "code" ) == 0 ) {
                            jsonArray = obj.getJSONArray( "data" );
                            SharedPreferencesUtil.GetSharedPreferences(getThemeContext()).putString("JSON_ALL_COMPANY_DATA", jsonArray.toJSONString());
                            jsonCityAllData = jsonArray.toJSONString();
                            // Must run after jsonArray is assigned, because the new adapter and
                            // the row click listener both read that field.
                            fillCityData();
                        } else {
                            showToastSafe(obj.getString("desc"), Toast.LENGTH_SHORT);
                            // Any non-zero code toasts the server's desc text and switches to the
                            // empty panel.
                            vsViewswithcer.setDisplayedChild(1);
                        }
                    } catch( Exception e ) {
                        // Unparsable JSON, or a missing code field that unboxes to null, is only
                        // logged, and the view stays as it was.
                        e.printStackTrace();
                    }
                }
            }.execute(paramsMap);


        etCtiyName = (EditText)findViewById( R.id.et_city_name );
        etCtiyName.setHint( R.string.text_choose_company );

        // Puts a search action on the soft keyboard. The listener below also accepts a hardware
        // Enter key, which arrives with a non-null event.
        etCtiyName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etCtiyName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String keyWord = etCtiyName.getText().toString().trim();
                    // An empty keyword restores the full list from jsonCityAllData without a
                    // request. If nothing has loaded yet, jsonArray is null and only the view
                    // switch happens.
                    if( TextUtils.isEmpty( keyWord )) {
                        vsViewswithcer.setDisplayedChild( 0 );
                        if( jsonArray != null ) {
                            jsonArray.clear();
                            // Refills the same array object rather than replacing it, because the
                            // adapter holds this reference.
                            jsonArray.addAll( JSONArray.parseArray( jsonCityAllData ) );
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        getSearchCompanyByKeyWord( keyWord );
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }
    /**
     * Posts the keyword with a limit of 500 and replaces the displayed rows with the matches.
     */
    private void getSearchCompanyByKeyWord( String keyword ) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("limit", 500);
        paramsMap.put("keyword", keyword );
        new BasePostLoadDateTask( CompanyListActivity.this, true, "http://app.jobtool.example/index.php/Company/get_info_by_keyword" ) {

            @Override
            public void getLoadResult( String result ) {
                try {
                    JSONObject obj = JSONObject.parseObject( result );
                    if( obj.getInteger( "code" ) == 0 ) {
                        JSONArray searchCityArray = obj.getJSONArray( "data" );
                        // An empty match list shows the no-data panel and leaves the previous
                        // array contents behind it.
                        if( searchCityArray .size() > 0 ) {
                            vsViewswithcer.setDisplayedChild( 0 );
                            if( jsonArray != null ) {
                                jsonArray.clear();
                            } else {
                                jsonArray = new JSONArray();
                                fillCityData();
                            }
                            jsonArray.addAll( searchCityArray );
                            adapter.notifyDataSetChanged();
                        }else {
                            vsViewswithcer.setDisplayedChild( 1 );
                        }
                    } else {
                        showToastSafe( obj.getString( "desc" ), Toast.LENGTH_SHORT );
                        vsViewswithcer.setDisplayedChild( 1 );
                    }
                } catch( Exception e ) {
                    e.printStackTrace();
                }
            }
        }.execute( paramsMap );
    }


    /**
     * Builds a fresh adapter over jsonArray and wires row clicks; calling it again replaces both.
     */
    private void fillCityData(){
        adapter = new CityAdapter( jsonArray, getThemeContext(), 1, 1);
        cityListView.setAdapter(adapter);

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into jsonArray, which holds the same rows the
                // adapter shows.
                JSONObject obj = jsonArray.getJSONObject( position);
                Intent intent = new Intent( );
                intent.putExtra( "COMPANY_DATA", obj.toJSONString() );
                setResult( Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick( View v ) {
        super.onClick( v );
        switch (v.getId()) {
            case R.id.bt_add_list_by_hand:
               // Typed text becomes an entry with cid 0 and is returned under the same
               // COMPANY_DATA key as a listed company. Empty text shows a toast and keeps the
               // screen open.
               String name = etCtiyName.getText().toString().trim();
               if( !TextUtils.isEmpty( name ) ) {
                   Intent intent = new Intent( );
                   JSONObject obj = new JSONObject();
                   obj.put( "cname", name );
                   obj.put( "cid", 0 );
                   intent.putExtra( "COMPANY_DATA", obj.toJSONString() );
                   setResult( Activity.RESULT_OK, intent);
                   finish();
               }else {
                   showToastSafe( R.string.text_search_keyword_is_null, Toast.LENGTH_SHORT );
               }
                break;

            default:
                break;
        }
    }

}
