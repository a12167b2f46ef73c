/*
 * Defines the fixed set of image filters the app offers. Each filter pairs a display label, an
 * icon resource id and one shader object that supplies the effect's source. Callers list the
 * filters through getAll and read each constant's values through the getters. The shader objects
 * are built once, when the enum initialises, and every user of that constant shares the same one.
 */
package com.talbebex.production.filter.util;

import com.talbebex.production.filter.effect.BlackAndWhiteEffect;
import com.talbebex.production.filter.effect.CrossProcessEffect;
import com.talbebex.production.filter.effect.FillLightEffect;
import com.talbebex.production.filter.effect.NoEffect;
import com.talbebex.production.filter.effect.TemperatureEffect;
import com.talbebex.production.filter.effect.interfaces.ShaderInterface;

/**
 * The list of selectable filters is the nested enum FILTER.
 */
public class FilterUtils {

    public enum FILTER {

        FS_NO_EFFECT("NoEffect", "无", 2130903118, new NoEffect()),
        FS_CROSS_PROCESS("CrossProcess", "卡带", 2130903114, new CrossProcessEffect()),
        FS_BLACK_WHITE("BlackWhite", "时光", 2130903117, new BlackAndWhiteEffect()),
        FS_FILL_LIGHT("FillLight", "迷情", 2130903115, new FillLightEffect(0.8f)),
        FS_TEMPERATURE("Temperature", "沙漏", 2130903116, new TemperatureEffect(0.8f));

        private String label;
        private int iconRes;
        private ShaderInterface shader;

        FILTER(String name, String label, int iconRes, ShaderInterface shader) {
            this.label = label;
            this.iconRes = iconRes;
            this.shader = shader;
        }

        /**
         * Returns a new array of the constants in declaration order, so a caller may reorder or
         * overwrite its copy without affecting the enum.
         */
        public final static FILTER[] getAll() {
            return values().clone();
        }

        public final String getLabel() {
            return label;
        }

        public final int getIconRes() {
            return iconRes;
        }

        public final ShaderInterface getShader() {
            return shader;
        }
    }
}
