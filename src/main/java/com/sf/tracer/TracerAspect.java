/*
 * Runs before each method annotated with ClickTracer and turns matching calls into analytics
 * events. myOnclick takes the shared rule list from TracerClickManager. It keeps a rule when the
 * class and method names match and both optional checks pass: the class of the target's mContext,
 * and an expected value read from an argument. insertMyTracer then resolves the rule's
 * "self->field" or "argN->field" paths by reflection and sends one event per name. Reflection
 * failures yield null and are only logged.
 */
package com.sf.tracer;

import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsEvent;
import app.analytics.EventTracker;
import app.util2.JsonUtils;
import app.shared.CollectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class TracerAspect {
    public static final String TAG = "myAspect";

    /**
     * An empty parentContext turns the check off. Otherwise the target's mContext must have
     * exactly this runtime class name, so a missing target or field gives false.
     */
    private boolean checkParentName(JoinPoint joinPoint, String parentContext) {
        if (TextUtils.isEmpty(parentContext)) {
            return true;
        }
        Object obj = getPointObj(null, joinPoint);
        if (obj == null) {
            return false;
        }
        return parentContext.equals(obj.getClass().getName());
    }

    /**
     * Looks on the runtime class, then on the direct superclass only, and restores the accessible
     * flag afterwards. It returns null when both lookups fail, including when the object is null.
     */
    private Object getPointAttr(String name, Object object) {
        Object o = null;
        try {
            Field f = object.getClass().getDeclaredField(name);
            boolean accessible = f.isAccessible();
            if (!accessible) {
                f.setAccessible(true);
            }
            o = f.get(object);
            if (!accessible) {
                f.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Field f = object.getClass().getSuperclass().getDeclaredField(name);
                boolean accessible = f.isAccessible();
                if (!accessible) {
                    f.setAccessible(true);
                }
                o = f.get(object);
                if (!accessible) {
                    f.setAccessible(false);
                }
            } catch (Exception superclassError) {
                superclassError.printStackTrace();
            }
        }
        return o;
    }

    private Object getPointObj(String[] args, JoinPoint joinPoint) {
        String str = "this->mContext";
        // The fixed path splits into "this" and "mContext". The loop starts at 1, so only mContext
        // is read from the intercepted target.
        String[] ss = str.split("->");
        Object o = joinPoint.getThis();
        for (int i = 1; i < ss.length; i++) {
            o = getPointAttr(ss[i], o);
        }
        return o;
    }

    private void insertMyTracer(TracerDataBean bean, JoinPoint joinPoint) {
        if (CollectionUtils.isEmptyCollection(bean.events)) {
            return;
        }

        for (int i = 0; i < bean.events.size(); i++) {
            Log.e(TAG, String.format("埋点位置 %s,method:%s,event:%s,refers:%s",
                    joinPoint.getSignature().getDeclaringTypeName(), joinPoint.getSignature().getName(), bean.events.get(i), JsonUtils.serialize(bean.refers)));
            Map<String, String> param = new HashMap<>();
            if (!CollectionUtils.isEmptyCollection(bean.refers)) {
                // refers is read at the same index as events, so event i uses map i. A non-empty
                // refers shorter than events throws here, and myOnclick's catch then stops all
                // further rules.
                for (Map.Entry<String, String> entry : bean.refers.get(i).entrySet()) {
                    if (entry.getValue().contains("->")) {
                        String[] value = entry.getValue().split("->");
                        char c = 65535;
                        // Case 0 is chosen only when the first segment equals "self"; any other
                        // prefix falls through to default.
                        switch (value[0].hashCode()) {
                            case 3526476:
                                if (value[0].equals("self")) {
                                    c = 0;
                                    break;
                                }
                        }
                        switch (c) {
                            case 0:
                                param.put(entry.getKey(), getDataObj(value, joinPoint, -1) == null ? null : getDataObj(value, joinPoint, -1).toString());
                                break;
                            default:
                                // Here the prefix must be "argN": "arg2" gives index 2, and a
                                // non-numeric prefix throws NumberFormatException.
                                int index = Integer.parseInt(value[0].replace("arg", ""));
                                param.put(entry.getKey(), getDataObj(value, joinPoint, index) == null ? null : getDataObj(value, joinPoint, index).toString());
                                break;
                        }
                    }
                }
            }

            Log.e(TAG, String.format("埋点位置获取参数 %s,method:%s,event:%s,refers:%s",
                    joinPoint.getSignature().getDeclaringTypeName(), joinPoint.getSignature().getName(), bean.events.get(i), JsonUtils.serialize(param)));
            EventTracker.sendEvent(new AnalyticsEvent(bean.events.get(i)), param);
        }
    }

    public Object getDataObj(String[] args, JoinPoint joinPoint, int index) {
        return getDataObj(args, joinPoint, index, 1);
    }

    /**
     * With exactly two segments and an argument index, the argument itself is returned and its
     * field is not read, so "arg0->id" yields args[0]. Otherwise each segment from i on is read
     * from the same target, and each result replaces the one before. So "arg1->a->b" yields field
     * b of args[1].
     */
    private Object getDataObj(String[] args, JoinPoint joinPoint, int index, int i) {
        if (args.length == 2 && index >= 0) {
            return joinPoint.getArgs()[index];
        } else {
            Object o = null;
            for (; i < args.length; i++) {
                o = getObjAttr(args[i], joinPoint, index);
            }
            return o;
        }
    }

    /**
     * Reads a field declared on the runtime class of the target: the intercepted object when index
     * is -1, otherwise args[index]. There is no superclass fallback, and any failure returns null.
     */
    public Object getObjAttr(String name, JoinPoint joinPoint, int index) {
        Object obj = null;
        try {
            Field f = null;
            Object[] args = null;
            if (index == -1) {
                f = joinPoint.getThis().getClass().getDeclaredField(name);
            } else {
                args = joinPoint.getArgs();
                f = args[index].getClass().getDeclaredField(name);
            }
            boolean accessible = f.isAccessible();
            if (!accessible) {
                f.setAccessible(true);
            }
            obj = f.get(index == -1 ? joinPoint.getThis() : args[index]);
            if (!accessible) {
                f.setAccessible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * An empty value passes, and a value without "->" fails. For "arg0->type->click", field type
     * of args[0] is compared by toString with "click". For "arg0->click", args[0] itself is
     * compared. A null result throws, and myOnclick catches it.
     */
    private boolean checkActionMethod(JoinPoint joinPoint, String actionMethod) {
        if (TextUtils.isEmpty(actionMethod)) {
            return true;
        }
        if (actionMethod.contains("->")) {
            String[] strs = actionMethod.split("->");
            int index = Integer.parseInt(strs[0].replace("arg", ""));
            Object object = strs.length > 2 ? getObjAttr(strs[strs.length - 2], joinPoint, index) : getDataObj(strs, joinPoint, index);
            if (strs[strs.length - 1].equals(object.toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Matches execution of any method carrying ClickTracer, whatever its return type, name or
     * parameters.
     */
    @Pointcut("execution(@com.sf.tracer.ClickTracer * *(..))")
    public void ClickTracerMethod() {
    }

    //匹配的方法执行前插入埋点
    @Before("ClickTracerMethod()")
    public void myOnclick(JoinPoint joinPoint) throws Throwable {
        // Exceptions are caught so that a bad rule does not stop the intercepted method from
        // running.
        try {
            if (joinPoint == null || joinPoint.getSignature() == null) {
                return;
            }
            ArrayList<TracerDataBean> list = TracerClickManager.getDefault().getTracerList();
            if (CollectionUtils.isEmptyCollection(list)) {
                return;
            }
            for (TracerDataBean bean : list) {
                // Several rules may match one call, and each sends its own events. The reflective
                // checks run only after both name comparisons succeed.
                if (bean.hookClass.equals(joinPoint.getSignature().getDeclaringTypeName())
                        && bean.hookMethod.equals(joinPoint.getSignature().getName())
                        && checkParentName(joinPoint, bean.parentContext) && checkActionMethod(joinPoint, bean.actionMethod)) {
                    insertMyTracer(bean, joinPoint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
