/*
 * Maps each FilterType to a new BaseFilter, creating a fresh object on every call. Any type
 * without its own case falls back to NoneFilter.
 */
package com.talbebex.filter.filter;

public class FilterFactory {

    public static BaseFilter getFilter(FilterType type) {
        BaseFilter filter;
        // A null type makes this switch throw NullPointerException before any case is chosen.
        switch (type) {
            case NONE:
                filter = new NoneFilter();
                break;
            case SEPIA:
                filter = new SepiaFilter();
                break;
            case TOON:
                filter = new ToonFilter();
                break;
            case MISS_ETIKATE:
                filter = new MissEtikateFilter();
                break;
            case XPROLL:
                filter = new XprooFliter();
                break;
            case HUDSON:
                filter = new HudsonFilter();
                break;
            case F1977:
                filter = new F1977Filter();
                break;
            case LOMO:
                filter = new LomoFliter();
                break;
            case WALDEN:
                filter = new WaldenFliter();
                break;
            case HEFE:
                filter = new HefeFilter();
                break;
            case MISS_ETIKATE_VIGNETTE:
                filter = new MissEtikateVignetteFilter();
                break;
            case SEPIA_VIGNETTE:
                filter = new SepiaVignetteFilter();
                break;
            case GRAYS_SCALE:
                filter = new GrayScaleFilter();
                break;
            // Every constant that FilterType declares has its own case above, so no current
            // constant reaches this branch.
            default:
                filter = new NoneFilter();
                break;
        }
        return filter;
    }

    /**
     * Builds the filter through the lookup above, then sets the isOES flag on it through setOES
     * before returning it to the caller.
     */
    public static BaseFilter getFilter(FilterType type, boolean isOES) {
        BaseFilter filter = getFilter(type);
        filter.setOES(isOES);
        return filter;
    }
}
