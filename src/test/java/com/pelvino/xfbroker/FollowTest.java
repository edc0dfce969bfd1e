/*
 * Works the follow-up (跟进) screens as the logged-in broker against the test server. It checks the
 * all and my tabs, paging on scroll, the filter form and how it keeps its settings, opening a
 * row's detail, and a picker that hands its value back to the main screen. The filter form is
 * opened from the list, its own pickers return into it, and the form's result is handed back to
 * the list screen, which reloads.
 */
package com.pelvino.xfbroker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvino.api.bean.GenJin_SelectVm;
import com.pelvino.api.bean.SyMyReleaseVm;
import com.pelvino.xfbroker.gongban.activity.GenJinDetailActivity;
import com.pelvino.xfbroker.sl.activity.GenJinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowTest extends LoggedInTest {
    /**
     * The follow-up text of the item at position i in the adapter.
     */
    private static String content(ListView list, int i) {
        return ((SyMyReleaseVm) list.getAdapter().getItem(i)).getFo().getCn();
    }

    @Test
    public void allAndMyTabsListStoredFollowUpsPageByPage() throws Exception {
        GenJinActivity gj = App.openWork(main, "跟进");
        ListView list = (ListView) gj.findViewById(R.id.list_view);
        // The first page gives 11 adapter entries, and scrolling to the end loads two more.
        Server.waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("客户家人一起到访", content(list, 0));
        App.scrollToEnd(list);
        Server.waitFor(() -> list.getAdapter().getCount() == 13);
        assertEquals("客户来电咨询三居室价格", content(list, 11));

        gj.findViewById(R.id.btn_my_genjin).performClick();
        Server.waitFor(() -> list.getAdapter().getCount() == 7);
        // Only the first six of the seven entries are checked, and each is by 张三.
        for (int i = 0; i < 6; i++) {
            assertEquals("张三", ((SyMyReleaseVm) list.getAdapter().getItem(i)).getFo().getBn());
        }
    }

    @Test
    public void filterFormNarrowsTheList() throws Exception {
        GenJinActivity gj = App.openWork(main, "跟进");
        ListView list = (ListView) gj.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 11);
        App.click(gj, R.id.btn_titlebar_right);
        Activity filter = App.next();
        App.click(filter, R.id.ll_bumen);
        Activity deps = App.next();
        ListView depList = (ListView) deps.findViewById(R.id.lv_dict);
        // Two departments are offered.
        Server.waitFor(() -> depList.getAdapter().getCount() == 2);
        App.clickRow(depList, "销售二部");
        // The department field is set as soon as the row is clicked, without handing a result back
        // first.
        assertEquals("销售二部", ((TextView) filter.findViewById(R.id.ed_bumen)).getText().toString());
        App.click(filter, R.id.ll_paixu);
        Activity order = App.next();
        App.clickRow((ListView) order.findViewById(R.id.lv_dict), "升序");
        App.returnResult(filter, order);
        App.type(filter, R.id.ed_gjneirong, "客户");
        App.click(filter, R.id.btn_titlebar_right);
        App.returnResult(gj, filter);
        // sorted by review time (the field left as it was), ascending: the department's newest follow-up first
        Server.waitFor(() -> list.getAdapter().getCount() == 7 && content(list, 0).equals("客户家人一起到访"));
        // With 销售二部 and 客户 in force, the list has seven entries, with 陪同客户看样板间 at position 5.
        assertEquals("陪同客户看样板间", content(list, 5));

        // the form opens with the filter in force: confirmed untouched, it keeps field and order
        App.click(gj, R.id.btn_titlebar_right);
        Activity again = App.next();
        // Only the sort field is changed on this second form, to 跟进时间.
        App.click(again, R.id.ll_pxziduan);
        Activity field = App.next();
        App.clickRow((ListView) field.findViewById(R.id.lv_dict), "跟进时间");
        App.returnResult(again, field);
        App.click(again, R.id.btn_titlebar_right);
        App.returnResult(gj, again);
        App.click(gj, R.id.btn_titlebar_right);
        Activity third = App.next();
        App.click(third, R.id.btn_titlebar_right);
        // The third form's result carries the filter it opened with, read from the GJVm extra.
        GenJin_SelectVm kept = (GenJin_SelectVm) shadowOf(third).getResultIntent().getSerializableExtra("GJVm");
        // a.Time is the field chosen on the second form, and Ord is still the order picked on the
        // first.
        assertEquals("a.Time", kept.getFie());
        assertEquals(Integer.valueOf(1), kept.getOrd());
    }

    @Test
    public void rowOpensItsDetails() throws Exception {
        GenJinActivity gj = App.openWork(main, "跟进");
        ListView list = (ListView) gj.findViewById(R.id.list_view);
        Server.waitFor(() -> list.getAdapter().getCount() == 11);
        // Position 1 is the second row, whose detail shows that follow-up's text and its
        // customer's name and phone.
        list.performItemClick(null, 1, 1);
        GenJinDetailActivity detail = App.next();
        assertEquals("回访老客户推荐新客户", ((TextView) detail.findViewById(R.id.tv_gj_content)).getText().toString());
        assertEquals("客户11 13900000011", ((TextView) detail.findViewById(R.id.tv_gj_customer)).getText().toString());
    }

    @Test
    public void maritalStatusPickerReturnsTheChosenValue() throws Exception {
        Activity picker = App.openWork(main, "婚姻状况");
        // Choosing an option finishes the picker, and the main screen reports the value handed
        // back in a toast.
        App.click(picker, R.id.ll_ly);
        App.returnResult(main, picker);
        assertEquals("婚姻状况：离异", App.toast());
    }
}
