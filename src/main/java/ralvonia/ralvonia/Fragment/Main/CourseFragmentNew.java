/*
 * Shows a paged, filterable course list inside a drop-down menu and opens a details screen for a
 * tapped course. Every list load goes through getDataNet, which turns the shared filter fields
 * into query parameters and sends an asynchronous GET. parseData appends the returned page to the
 * adapter and, on the first success, builds the three menu panels (subjects, filter screen, sort)
 * from the subject, teacher and year lists in that reply. The panel listeners rewrite the filter
 * fields, then reset paging, clear the list and call getDataNet again. A counter stamped on each
 * request lets late replies from superseded requests be dropped.
 */
package ralvonia.ralvonia.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ralvonia.ralvonia.Activity.CourseDetailsActivity;
import ralvonia.ralvonia.Activity.KpointDetailsActivity;
import ralvonia.ralvonia.Activity.Search.SearchActivity;
import ralvonia.ralvonia.Adapter.ConditionAdapter;
import ralvonia.ralvonia.Adapter.CourseListAdapter;
import ralvonia.ralvonia.Adapter.SortAdapter;
import ralvonia.ralvonia.Adapter.SubjectListAdapter;
import ralvonia.ralvonia.Base.BaseFragment;
import ralvonia.ralvonia.Entity.CourseEntity;
import ralvonia.ralvonia.R;
import ralvonia.ralvonia.Utils.Constants;
import ralvonia.ralvonia.Utils.Utils;
import ralvonia.ralvonia.View.DropDownMenu;

import okhttp3.Call;

/**
 * Also serves as the course adapter's item click listener, so a tapped row is routed by its sell
 * type.
 */
public class CourseFragmentNew extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * Tab titles and their panels are matched by index when handed to the drop-down menu, so both
     * lists must keep the same order: subjects, filters, sort.
     */
    private List<String> tabs;
    private List<View> popupViews;

    private CourseListAdapter courseAdapter;
    private EasyRefreshLayout easylayout;
    /**
     * Backing list given to the course adapter; the item click handler reads entries from it by
     * position, and every filter change clears it before reloading page one.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    /**
     * Page number sent with each request, starting at 1; load-more advances it only while it is
     * below totalPage, e.g. with totalPage 3 and currentPage 2 page 3 is fetched and further pulls
     * do nothing.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest parsed reply; it stays 0 until the first reply arrives, so
     * load-more does nothing before then.
     */
    private int totalPage;
    private View contentView;
    /**
     * Option lists from the most recent successful reply; the filter panel's tags are built from
     * the values present at the first success, while the year and teacher handlers read these
     * fields when a tag is tapped.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    private List<CourseEntity.EntityBean.SubjectYearListBean> yearsList;
    private ConditionAdapter typeAdapter, statusAdapter;
    /**
     * Set once the drop-down panels are built so later pages don't rebuild them; cleared when the
     * view is destroyed so a recreated view builds them again.
     */
    private boolean isInitPopup;
    Unbinder unbinder;
    // 右侧标签的数据
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    /**
     * For the ids, 0 means no filter, and so does an empty sellType or courseName: getDataNet
     * leaves those parameters out of the request.
     */
    private int subjectId=0; // 科目ID
    private String sellType=""; // 课程类型
    private String isFree="false"; // 是否免费
    /**
     * This default matches the first sort option, so an untouched sort panel and choosing position
     * 0 send the same value.
     */
    private String order="BYGONE"; // 排序
    private boolean queryAudition; // 可试听
    private boolean queryNotStarted;
    private int memberTypeId; // 身份ID
    private String courseName; // 课程名字
    private boolean isLiveing; // 直播中的课程
    private int teacherId=0; // 老师ID
    private int yearId=0;//年份的id

    /**
     * Records which pull gesture started the current request so the callbacks stop the matching
     * spinner; TYPE_NORMAL is used for filter and sort changes, where neither spinner is running.
     */
    private int TYPE_NORMAL=0;
    private int TYPE_REFRESH=1;
    private int TYPE_LOADMORE=2;
    private int type=TYPE_NORMAL;
    /**
     * getDataNet pre-increments this and stamps the request with it; onResponse parses only when
     * the returned id still equals it, so if request 5 is sent before request 4 answers, the reply
     * to 4 is ignored.
     */
    private int requestId; // 最新一次列表请求的id
    @BindView(R.id.tv_center)
    TextView tvCenter;

    /**
     * Inflates the fragment layout, binds the annotated views and shows the search icon and title
     * in the header.
     */
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_course, null);
        unbinder = ButterKnife.bind(this, view);
        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("课程列表");
        return view;
    }

    /**
     * Takes a preset subject and sell type from the arguments (defaults 0 and empty, meaning
     * unfiltered), builds the list area and fetches page one; the menu panels appear only after
     * that first reply is parsed.
     */
    @Override
    public void initData() {
        Bundle arguments = getArguments();
        subjectId = arguments.getInt("subjectId", 0);
        sellType= arguments.getString("sellType", "");
        initContentView();
        getDataNet();
    }

    /**
     * Builds the list area that later becomes the drop-down menu's content view, so it must exist
     * before initPopupView passes contentView to setDropDownMenu.
     */
    private void initContentView() {
        courseList = new ArrayList<>();
        contentView = View.inflate(mContext, R.layout.content_course_list, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_content);
        easylayout = contentView.findViewById(R.id.easylayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        courseAdapter = new CourseListAdapter(R.layout.item_course, courseList);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);
        //刷新数据
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Once on the last page the request is skipped; parseData also switches load-more
                // off when the reply marks the last page.
                if (currentPage<totalPage){
                    type=TYPE_LOADMORE;
                    currentPage++;
                    getDataNet();
                }
            }

            @Override
            public void onRefreshing() {
                // Pull-to-refresh restarts from page one with the current filters, clearing shown
                // items first so the reply replaces rather than appends.
                type=TYPE_REFRESH;
                currentPage=1;
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                getDataNet();
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void getDataNet() {
        Map<String, String> map = new HashMap<>();
        //默认传的参数
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(10));
        //条件查询
        map.put("isFree", isFree);
        map.put("order", order);
        map.put("queryAudition", String.valueOf(queryAudition));
        map.put("isLiveing", String.valueOf(isLiveing));
        map.put("queryNotStarted", String.valueOf(queryNotStarted));

        Log.e("TAG", "getDataNet: subjectId="+subjectId+"  sellType="+sellType+"  memberTypeId="+memberTypeId+"  courseName="+courseName+"  teacherId="+teacherId );

        // Optional filters are added only when set, so a 0 id or empty string means the server
        // sees no such parameter; yearId goes out under the name "years".
        if (subjectId>0){
            map.put("subjectId", String.valueOf(subjectId));
        }
        if (!TextUtils.isEmpty(sellType)){
            map.put("sellType", sellType);
        }
        if (memberTypeId>0){
            map.put("memberTypeId", String.valueOf(memberTypeId));
        }
        if (!TextUtils.isEmpty(courseName)){
            map.put("courseName", courseName);
        }
        if (teacherId>0){
            map.put("teacherId", String.valueOf(teacherId));
        }
        if (yearId>0){
            map.put("years", String.valueOf(yearId));
        }

        Log.i("TAG", "课程加载链接：http://203.0.113.10/webapp/cou/list?currentPage="+currentPage+"&pageSize=10&subjectId="+subjectId+"&sellType="+sellType+"&isFree="+isFree+"&order="+order+"&teacherId="+teacherId+"&years="+yearId);
        // execute is asynchronous; both callbacks run later, possibly after the user has changed
        // filters again.
        OkHttpUtils.get()
                .url("http://203.0.113.10/webapp/cou/list?")
                .params(map)
                .id(++requestId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops whichever spinner started this request and shows the exception
                        // text as a toast; the list is left as it was.
                        if (type==TYPE_REFRESH){
                            easylayout.refreshComplete();
                        }else if (type==TYPE_LOADMORE){
                            easylayout.loadMoreComplete();
                        }
                        Utils.setToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Skips all work if the fragment is no longer attached, since parsing
                        // would update views of a screen that is no longer shown.
                        if (!isAdded()) {//界面已关闭
                            return;
                        }
                        // The spinner is stopped even for a stale reply; only its data is
                        // discarded.
                        if (type==TYPE_REFRESH){
                            easylayout.refreshComplete();
                        }else if (type==TYPE_LOADMORE){
                            easylayout.loadMoreComplete();
                        }
                        if (id == requestId) {//条件改变后，之前请求的结果不再用
                            parseData(response);
                        }
                    }
                });
    }

    /**
     * Turns a JSON reply into list items and menu options; a body that is not valid JSON, or whose
     * success flag is false, is ignored and the list stays unchanged.
     */
    private void parseData(String s) {
        Gson gson = new Gson();
        CourseEntity courseEntity;
        try {
            courseEntity = gson.fromJson(s, CourseEntity.class);
        } catch (JsonSyntaxException e) {//返回的不是json
            return;
        }

        if (courseEntity==null || !courseEntity.isSuccess()){
            return;
        }
        parentSubjectList = courseEntity.getEntity().getParentSubjectList(); // 科目
        memberTypeList = courseEntity.getEntity().getMemberTypeList(); //身份
        teacherList = courseEntity.getEntity().getTeacherList();//教师
        yearsList = courseEntity.getEntity().getSubjectYearList();
        //设置数据
        courseAdapter.addData(courseEntity.getEntity().getCourseList());
        totalPage=courseEntity.getEntity().getPage().getTotalPageSize();
        // On the last page load-more is disabled, otherwise it is re-enabled, so a new search can
        // load more again after an earlier one reached the end.
        if (courseEntity.getEntity().getPage().isLast()){//是否是最后一页
            easylayout.setLoadMoreModel(LoadModel.NONE);
        }else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        // Builds the panels once, using the option lists from this first successful reply.
        if (!isInitPopup) {
            initPopupView(parentSubjectList);
        }

    }

    /**
     * Tab titles in the same order as the panels added in initPopupView.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add("课程专业");
        tabs.add("筛选条件");
        tabs.add("排序");

    }

    /**
     * Builds the three panels and hands them, with the tabs and the list, to the drop-down menu.
     * It runs after a successful parse because the teacher and year tags come from the parsed
     * fields, while pList supplies the subject column.
     */
    private void initPopupView(final List<CourseEntity.EntityBean.ParentSubjectListBean> pList) {
        initTabs();
        popupViews = new ArrayList<>();
        //课程专业
        final View courseView = View.inflate(mContext, R.layout.item_course_professional, null);
        TextView tvAllCourse = courseView.findViewById(R.id.tv_all_course);
        final ListView lvCourse = courseView.findViewById(R.id.mLvCourse);
        tvAllCourse.setVisibility(View.GONE);
        final TagFlowLayout mLvCourse_son = courseView.findViewById(R.id.mLvCourse_son);

        // Left column: an "all" entry at index 0 followed by each parent subject, so list position
        // p maps to pList index p-1.
        List<String> list = new ArrayList<>();
        list.add("全部");
        for (int i = 0; i < pList.size(); i++) {
            list.add(pList.get(i).getSubjectName());
        }
        final SubjectListAdapter myAdapter = new SubjectListAdapter(mContext, list);
        lvCourse.setAdapter(myAdapter);
        /***设置左侧条目点击事件***/
        lvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                myAdapter.setCheck(position);
                // "All" clears the subject filter and reloads at once; the empty subjectList
                // leaves the right-hand tag panel with no tags.
                if (position==0){
                    subjectList=new ArrayList<>();
                    subjectId=0;
                    currentPage=1;
                    type=TYPE_NORMAL;
                    courseList.clear();
                    courseAdapter.notifyDataSetChanged();
                    dropDownMenu.closeMenu();
                    getDataNet();
                }else {
                    // Other rows only fill the right-hand tags with that parent's child subjects;
                    // the list is not reloaded until a tag is tapped.
                    subjectList = pList.get(position-1).getSubjectList();  //右侧标签的数据
                }

                // The tag adapter reads names from the subjectList field, which is also what the
                // tag click handler indexes, so both use the same child list.
                mLvCourse_son.setAdapter(new TagAdapter<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean>(subjectList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean subjectListBean) {
                        TextView tv = (TextView) View.inflate(mContext, R.layout.tv, null);
                        tv.setText(subjectList.get(position).getSubjectName());
                        return tv;
                    }
                });
            }
        });

        /***设置右侧点击事件**/
        mLvCourse_son.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A child subject tag sets the subject filter and reloads page one, replacing any
                // subject preset from the arguments.
                subjectId=subjectList.get(position).getSubjectId();
                currentPage=1;
                type=TYPE_NORMAL;
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getDataNet();
                return true;
            }
        });

        popupViews.add(0, courseView);
        //筛选条件
        View screenView = View.inflate(mContext, R.layout.dropdown_menu_screen, null);
        List<String> listStatus = new ArrayList<>();

        TagFlowLayout tflType = screenView.findViewById(R.id.tfl_type);
        List<String> listType = new ArrayList<>();
        listType.add("录播课程");
        listType.add("课程套餐");
        typeAdapter = new ConditionAdapter(mContext, listType);
        tflType.setAdapter(typeAdapter);
        // Pre-selects the type tag that matches a sellType preset from the arguments.
        refreshType();
        tflType.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("TAG", "onSelected: "+selectPosSet.toString() );
                // Takes the first selected position, or -1 when none, then maps 0 to COURSE, 1 to
                // PACKAGE and no selection to an empty sell type (no filter).
                int index=-1;
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    index=iterator.next();
                }
                switch(index){
                    case 0:
                        sellType= "COURSE";
                        break;
                    case 1:
                        sellType= "PACKAGE";
                        break;
                    default:
                        sellType= "";
                }
            }
        });

        TagFlowLayout tflPrice = screenView.findViewById(R.id.tfl_price);
        List<String> listPrice = new ArrayList<>();
        listPrice.add("免费");
        final ConditionAdapter priceAdapter = new ConditionAdapter(mContext, listPrice);
        tflPrice.setAdapter(priceAdapter);
        tflPrice.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int index=-1;
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    index=iterator.next();
                }
                // Only one price tag exists: selecting it sends isFree "true", deselecting sends
                // "false".
                if (index==0){
                    isFree= "true";
                }else {
                    isFree= "false";
                }
            }
        });

        TagFlowLayout tflStatus = screenView.findViewById(R.id.tfl_status);
        listStatus.add("可试听");
        statusAdapter = new ConditionAdapter(mContext, listStatus);
        tflStatus.setAdapter(statusAdapter);
        tflStatus.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Any selection in the status group turns on the audition filter; an empty
                // selection turns it off.
                if (selectPosSet.size() > 0) {
                    queryAudition=true;
                }else {
                    queryAudition=false;
                }
            }
        });

        TagFlowLayout yearsTfl = screenView.findViewById(R.id.tfl_years);
        List<String> yearList = new ArrayList<>();
        // Year tags list the names of the parsed year entries; a selected tag at index i sends the
        // id of yearsList entry i, and no selection sends 0, meaning no year filter.
        if (yearsList !=null && yearsList.size()>0){
            for (int i = 0; i < yearsList.size(); i++) {
                yearList.add(yearsList.get(i).getSubjectName());
            }
        }
        final ConditionAdapter yearAdapter = new ConditionAdapter(mContext, yearList);
        yearsTfl.setAdapter(yearAdapter);
        yearsTfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int index=-1;
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    index=iterator.next();
                }
                if (index>=0){
                    yearId=yearsList.get(index).getSubjectId();
                }else {
                    yearId=0;
                }
            }
        });


        TagFlowLayout tflTeacher = screenView.findViewById(R.id.tfl_teacher);
        List<String> listTeacher = new ArrayList<>();
        // Teacher tags likewise map tag index i to the id of teacherList entry i, with 0 for no
        // selection.
        if (teacherList !=null && teacherList.size()>0){
            for (int i = 0; i < teacherList.size(); i++) {
                listTeacher.add(teacherList.get(i).getName());
            }
        }
        final ConditionAdapter teacherAdapter = new ConditionAdapter(mContext, listTeacher);
        tflTeacher.setAdapter(teacherAdapter);
        tflTeacher.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                int index=-1;
                Iterator<Integer> iterator = selectPosSet.iterator();
                if (iterator.hasNext()) {
                    index=iterator.next();
                }
                if (index>=0){
                    teacherId=teacherList.get(index).getId();
                }else {
                    teacherId=0;
                }
            }
        });

        Button btnClear = screenView.findViewById(R.id.btn_clear);
        Button btnDetermine = screenView.findViewById(R.id.btn_determine);
        // Clear resets every filter field to its default, notifies each tag group's adapter, then
        // re-selects the type tag from sellType, which is now empty; it does not reload, so
        // confirm is still needed to apply the reset.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置条件数据
                typeAdapter.notifyDataChanged();
                statusAdapter.notifyDataChanged();
                teacherAdapter.notifyDataChanged();
                priceAdapter.notifyDataChanged();
                yearAdapter.notifyDataChanged();

                sellType="";
                isFree="false";
                queryAudition=false;
                isLiveing=false;
                queryNotStarted=false;
                memberTypeId=0;
                teacherId=0;
                yearId=0;
                refreshType();

            }
        });
        // Confirm applies the current fields: back to page one, list emptied, menu closed, new
        // request sent.
        btnDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type=TYPE_NORMAL;
                currentPage=1;
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getDataNet();
            }
        });

        popupViews.add(1, screenView);
        //排序
        View sortView = View.inflate(mContext, R.layout.item_course_sort, null);
        final ListView lvSort = sortView.findViewById(R.id.mLvSort);
        List<String> sortStr = new ArrayList<>();
        sortStr.add("综合排序");
        sortStr.add("最新课程");
        sortStr.add("热门课程");
        sortStr.add("价格从低到高");
        sortStr.add("价格从高到低");
        final SortAdapter sortAdapter = new SortAdapter(mContext, sortStr);
        lvSort.setAdapter(sortAdapter);
        lvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheck(position);
                // Maps sort rows to server order codes in display order; the list then reloads
                // from page one right away.
                switch (position){
                    case 0: //综合排序
                        order="BYGONE";
                        break;
                    case 1://最新课程
                        order="NEW";
                        break;
                    case 2://热门课程
                        order="FOLLOW";
                        break;
                    case 3://价格从低到高
                        order="ASCENDING";
                        break;
                    case 4://价格从高到低
                        order="DESCENDING";
                        break;
                }
                type=TYPE_NORMAL;
                currentPage=1;
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getDataNet();
            }
        });
        popupViews.add(2, sortView);


        // The menu pairs tabs with popupViews by index and shows contentView, the course list, as
        // its body.
        dropDownMenu.setDropDownMenu(tabs, popupViews, contentView);
        isInitPopup = true;
    }

    /**
     * Mirrors sellType into the type tag group: COURSE selects tag 0, PACKAGE selects tag 1, and
     * anything else clears the selection.
     */
    private void refreshType() {
        if(sellType.equals("COURSE")){
            typeAdapter.setSelectedList(0);
        }else if(sellType.equals("PACKAGE")){
            typeAdapter.setSelectedList(1);
        }else {
            typeAdapter.setSelectedList();
        }
    }

    /**
     * Opens the details screen for the tapped course: COURSE items go to CourseDetailsActivity and
     * PACKAGE items to KpointDetailsActivity, both with the course id as a string under "key_free"
     * and 0 under "key_zhibo"; other sell types do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        if (courseList.get(position).getSellType().equals("COURSE")){
            Intent intent = new Intent(mContext, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_zhibo", 0);
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else if (courseList.get(position).getSellType().equals("PACKAGE")){
            Intent intent= new Intent(mContext,KpointDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("key_zhibo", 0);
            bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    /**
     * Releases view bindings and clears isInitPopup so the panels are built again for a recreated
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        isInitPopup=false;
    }

    @Override
    public void addOnClick() {

    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * The search icon opens the search screen, passing a "Fragment" extra that names this list as
     * the source.
     */
    @OnClick(R.id.iv_srarch)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("Fragment", "CourseFragment");
        mContext.startActivity(intent);
    }
}
