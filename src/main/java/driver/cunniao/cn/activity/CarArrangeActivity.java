/*
 * Shows the driver's bound vehicles under sticky group headers and lets the user pick one for the
 * caller, unbind several at once, or open the add-vehicle screen. init creates the model and
 * requests the list with mToken. The model answers through getBindCarInfoSuccess, which replaces
 * mData and puts a fresh MyCarDelAdapter in mode 0 on the RecyclerView. The delete icon swaps in a
 * mode-1 adapter and shows the confirm bar. That adapter reports its list into carIds, and the
 * confirm button unbinds the checked cars, after which unbundleCarSuccess reloads. A BindCarEvent
 * from EventBus also reloads; the activity registers in init and unregisters in onDestroy.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.MyCarAdapter;
import driver.cunniao.cn.adapter.MyCarDelAdapter;
import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.entity.event.BindCarEvent;
import driver.cunniao.cn.model.IBIndCarModel;
import driver.cunniao.cn.model.impl.BindCarModelImp;
import driver.cunniao.cn.view.IBindCarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机车辆维护
 */
public class CarArrangeActivity extends BaseActivity implements IBindCarView {

    @BindView(R.id.rv_car)
    RecyclerView mRvCar;

    @BindView(R.id.rl_confirm)
    RelativeLayout rlConfirm;

    @BindView(R.id.tv_yes)
    TextView tvYes;

    @BindView(R.id.tv_no)
    TextView tvNo;

    @BindView(R.id.tv_add)
    TextView tvAdd;


    /**
     * The adapter on the RecyclerView; it is rebuilt on every list load and on every switch into
     * or out of delete mode.
     */
    private MyCarDelAdapter nadaptor;
    private IBIndCarModel mModel;
    /**
     * Read once from the "choose_car" extra; when false, item taps do nothing and the screen only
     * maintains vehicles.
     */
    private boolean mCanChoose;
    private MyCarAdapter mMyCarAdapter;
    private PowerfulStickyDecoration decoration;
    /**
     * Backs both adapters and the group listener; it is replaced, not mutated, on each successful
     * load, so the group headers follow the latest list.
     */
    private List<BindCarInfo> mData = new ArrayList<>();
    /**
     * Holds whatever list the delete adapter last passed to onClick; the confirm button scans it
     * for checked entries.
     */
    private List<BindCarInfo> carIds = new ArrayList<>();
    /**
     * Overwritten for each checked car in the confirm loop, so the unbind call uses the mobile
     * number of the last checked entry.
     */
    private String cMobile = "";

    /**
     * 车辆添加成功，则刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresList(BindCarEvent event) {
        // Reloading goes through the same success callback as the first load, which also resets
        // the screen to normal mode.
        mModel.getBindCarInfo(mToken);
    }

    /**
     * Result code sent back with the chosen car (0x11 is 17); the caller has to compare against
     * this value to read the "car_num" extra.
     */
    static final int RESULT_CAR_NUM = 0x11;

    @Override
    protected void init() {
        setCentreTitle("车辆维护");
        mModel = new BindCarModelImp(this);
        mMyCarAdapter = new MyCarAdapter();
        // mData is still the empty list at this point; real data arrives asynchronously through
        // getBindCarInfoSuccess.
        mMyCarAdapter.setNewData(mData);
        setDecoration();
        Intent intent = getIntent();
        // A missing intent or missing extras leaves mCanChoose at its default false.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mCanChoose = bundle.getBoolean("choose_car", false);
            }
        }
        mMyCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCanChoose) {
                    // The BindCarInfo is put into the result intent directly, so it must be
                    // Parcelable or Serializable for putExtra to accept it.
                    BindCarInfo item = mMyCarAdapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("car_num", item);
                    CarArrangeActivity.this.setResult(RESULT_CAR_NUM, intent);
                    CarArrangeActivity.this.finish();
                }
            }
        });
        mModel.getBindCarInfo(mToken);
        ivDel.setVisibility(View.VISIBLE);
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlConfirm.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                ivDel.setVisibility(View.GONE);
                // The trailing 1 passed to MyCarDelAdapter is the delete-mode flag; the cancel
                // button and the load callback pass 0 for normal mode.
                nadaptor = new MyCarDelAdapter(CarArrangeActivity.this, mData, mData.size(), new MyCarDelAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(List<BindCarInfo> list) {
                        carIds = list;
                        for (BindCarInfo b : carIds) {
                            // An entry whose getCarLength() returns "true" is treated as checked
                            // here, in the confirm button, and in the load callback.
                            if (b.getCarLength().equals("true")) {

                                Log.e("选中滴", b.getCarNumber() + "--" + b.getMobileNumber());
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BindCarInfo item) {
                        if (mCanChoose) {
                            Intent intent = new Intent();
                            intent.putExtra("car_num", item);
                            CarArrangeActivity.this.setResult(RESULT_CAR_NUM, intent);
                            CarArrangeActivity.this.finish();
                        }
                    }
                }, 1);
                // A one-column grid is used so each vehicle fills a whole row.
                GridLayoutManager mShowMore = new GridLayoutManager(CarArrangeActivity.this, 1);
                mRvCar.setLayoutManager(mShowMore);
                mRvCar.setAdapter(nadaptor);
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the normal bar and icons and rebuilds the adapter in mode 0,
                // which drops the delete-mode presentation.
                rlConfirm.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                ivDel.setVisibility(View.VISIBLE);

                nadaptor = new MyCarDelAdapter(CarArrangeActivity.this, mData, mData.size(), new MyCarDelAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(List<BindCarInfo> list) {
                        carIds = list;
                        for (BindCarInfo b : carIds) {
                            if (b.getCarLength().equals("true")) {

                                Log.e("选中滴", b.getCarNumber() + "--" + b.getMobileNumber());
                            }
                        }
                    }

                    @Override
                    public void onItemClick(BindCarInfo item) {
                        if (mCanChoose) {
                            Intent intent = new Intent();
                            intent.putExtra("car_num", item);
                            CarArrangeActivity.this.setResult(RESULT_CAR_NUM, intent);
                            CarArrangeActivity.this.finish();
                        }
                    }
                }, 0);
                GridLayoutManager mShowMore = new GridLayoutManager(CarArrangeActivity.this, 1);
                mRvCar.setLayoutManager(mShowMore);
                mRvCar.setAdapter(nadaptor);
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listCar = new ArrayList<>();
                // Collects the numbers of checked cars; with none checked it shows a toast and
                // makes no request.
                for (BindCarInfo b : carIds) {
                    if (b.getCarLength().equals("true")) {
                        Log.e("选中滴", b.getCarNumber() + "--" + b.getMobileNumber());
                        listCar.add(b.getCarNumber());
                        cMobile = b.getMobileNumber();
                    }
                }
                if (listCar.size() != 0) {
                    String str = "";
                    // Joins the numbers with commas and no trailing comma, e.g. checked "A1" and
                    // "B2" give "A1,B2".
                    for (int i = 0; i < listCar.size(); i++) {
                        if (i == listCar.size() - 1) {
                            str += listCar.get(i);
                        } else {
                            str += listCar.get(i) + ",";
                        }
                    }
                    mModel.unbundleCar(cMobile, str);
                } else {
                    Toast.makeText(mContext, "请选择车辆", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from_inner" flag tells CarAddActivity it was opened from this screen; the
                // list refreshes later through BindCarEvent.
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_inner", true);
                startActivity(CarAddActivity.class, bundle);
            }
        });
        // The guard keeps a second init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 分组
     */
    private void setDecoration() {
        // Rows whose group names match are drawn under one sticky header with the bg_main
        // background.
        decoration = PowerfulStickyDecoration.Builder.init(listener).setGroupBackground(getResources().getColor(R.color.bg_main)).build();
        mRvCar.addItemDecoration(decoration);
    }

    PowerGroupListener listener = new PowerGroupListener() {
        @Override
        public String getGroupName(int position) {
            //获取组名，用于判断是否是同一组
            return mData.get(position).getWhoCar();
        }

        @Override
        public View getGroupView(int position) {
            //获取自定定义的组View
            View view = getLayoutInflater().inflate(R.layout.title_car, null, false);
            TextView carBelong = view.findViewById(R.id.tv_car_belong);
            // A whoCar value of "1" gives the "my vehicles" header; any other value, including
            // null, gives the "previously used" header.
            carBelong.setText("1".equals(mData.get(position).getWhoCar()) ? "我的车辆" : "曾用车");
            return view;
        }
    };

    @Override
    public void getBindCarInfoSuccess(List<BindCarInfo> data) {
        // A null result becomes an empty list so that mData.size() and the group listener stay
        // usable; the adapter still receives the raw value.
        mData = data != null ? data : new ArrayList<BindCarInfo>();
        mMyCarAdapter.setNewData(data);
        if (data != null) {
            // An empty list hides the delete icon because there is nothing to unbind. A null list
            // leaves the visibility unchanged.
            if (data.size() == 0) {
                ivDel.setVisibility(View.GONE);
                rlConfirm.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.VISIBLE);
                rlConfirm.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            }
        }
        // Rebuilding in mode 0 after every load means that a successful unbind also returns the
        // screen to normal mode.
        nadaptor = new MyCarDelAdapter(CarArrangeActivity.this, mData, mData.size(), new MyCarDelAdapter.OnItemClickListener() {
            @Override
            public void onClick(List<BindCarInfo> list) {
                carIds = list;
                for (BindCarInfo b : carIds) {
                    if (b.getCarLength().equals("true")) {

                        Log.e("选中滴", b.getCarNumber() + "--" + b.getMobileNumber());
                    }
                }
            }

            @Override
            public void onItemClick(BindCarInfo item) {
                if (mCanChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("car_num", item);
                    CarArrangeActivity.this.setResult(RESULT_CAR_NUM, intent);
                    CarArrangeActivity.this.finish();
                }

            }
        }, 0);
        GridLayoutManager mShowMore = new GridLayoutManager(CarArrangeActivity.this, 1);
        mRvCar.setLayoutManager(mShowMore);
        mRvCar.setAdapter(nadaptor);
    }

    @Override
    public void getMsgFail(String msg) {
        showToast(msg);
    }

    @Override
    public void unbundleCarSuccess() {
        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
        // Reloads so that the unbound cars disappear and the delete mode closes.
        mModel.getBindCarInfo(mToken);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in init so the bus no longer holds this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_arrange;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
