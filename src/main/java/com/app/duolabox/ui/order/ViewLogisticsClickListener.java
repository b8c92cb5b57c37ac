/*
 * Relays a click on its view to OrderDetailActivity.handleOrderAction(6), which calls
 * showLogistics. That opens the logistics screen if showLogisticsInfo has delivered data, and
 * shows a toast if not. refreshOrderViews attaches it to sb_two for status-1 orders. onClick wraps
 * the call in an AspectJ join point, loads the SingleClick settings once into a static cache, and
 * lets onClickAdvice decide whether onClickBody runs.
 */
package com.app.duolabox.ui.order;

import android.view.View;

import com.app.duolabox.aop.click.ClickAspect;
import com.app.duolabox.aop.click.ClickFilter;
import com.app.duolabox.aop.click.SingleClick;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("all")
class ViewLogisticsClickListener implements View.OnClickListener {
    /**
     * Built by initJoinPoints when the class loads and reused by makeJP on every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    private static Annotation clickAnnotation;
    final OrderDetailActivity activity;

    ViewLogisticsClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    private static final void onClickBody(ViewLogisticsClickListener viewLogisticsClickListener, View v, JoinPoint joinPoint) {
        viewLogisticsClickListener.activity.handleOrderAction(6);
    }

    // Runs the click unless it comes too soon after the last one; views listed in ignoreView always pass.
    private static final void onClickAdvice(ViewLogisticsClickListener viewLogisticsClickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View view = null;
        // The last View argument wins. onClick passes the clicked view alone.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view == null) {
            return;
        }
        if (singleClick.ignoreView().length > 0) {
            int[] ignoredIds = singleClick.ignoreView();
            int length = ignoredIds.length;
            int i = 0;
            while (i < length) {
                // On the first id equal to the view's id, the action runs and the interval check
                // is skipped.
                if (view.getId() != ignoredIds[i]) {
                    i++;
                } else {
                    onClickBody(viewLogisticsClickListener, v, proceedingJoinPoint);
                    return;
                }
            }
        }
        // Runs the action only when ClickFilter accepts the click under the annotation's
        // clickIntervals.
        if (ClickFilter.isValidClick(view, singleClick.clickIntervals())) {
            onClickBody(viewLogisticsClickListener, v, proceedingJoinPoint);
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailActivity.java", ViewLogisticsClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.app.duolabox.ui.order.OrderDetailActivity$3", "android.view.View", "v", "", "void"), 219);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            ClickAspect aspect = ClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // Needs @SingleClick on this class's onClick(View). A null result would make
                // onClickAdvice throw on ignoreView.
                annotation = ViewLogisticsClickListener.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            onClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T, inferred as RuntimeException by the caller, rethrows checked exceptions
        // without wrapping them.
        throw (T) thrown;
    }
}
