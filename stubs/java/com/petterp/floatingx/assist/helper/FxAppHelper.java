package com.petterp.floatingx.assist.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for FloatingX's FxAppHelper (io.github.petterpx:floatingx): the settings of the app's
 * floating view: its layout, where it sits and on which pages it shows.
 */
public class FxAppHelper {

    public int layoutId;
    public float x;
    public float y;
    public boolean enableFx;
    public boolean enableAllInstall = true;
    public final List<Class<?>> installWhiteClass = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final FxAppHelper helper = new FxAppHelper();

        public Builder setLayout(int layoutId) {
            helper.layoutId = layoutId;
            return this;
        }

        public Builder setX(float x) {
            helper.x = x;
            return this;
        }

        public Builder setY(float y) {
            helper.y = y;
            return this;
        }

        /** Shows the view on every page (true) or only on the white-listed ones. */
        public Builder setEnableAllInstall(boolean enableAllInstall) {
            helper.enableAllInstall = enableAllInstall;
            return this;
        }

        public Builder addInstallWhiteClass(Class<?>... classes) {
            helper.installWhiteClass.addAll(Arrays.asList(classes));
            return this;
        }

        /** Shows the view as soon as it is installed. */
        public Builder enableFx() {
            helper.enableFx = true;
            return this;
        }

        /* The view's behaviour on the screen edge, its animation and log: not drawn here. */

        public Builder setEdgeOffset(float edgeOffset) {
            return this;
        }

        public Builder setMoveEdge(float moveEdge) {
            return this;
        }

        public Builder setEnableAnimation(boolean enable) {
            return this;
        }

        public Builder setEnableAssistDirection(boolean enable) {
            return this;
        }

        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setEnableScrollOutsideScreen(boolean enable) {
            return this;
        }

        public FxAppHelper build() {
            return helper;
        }
    }
}
