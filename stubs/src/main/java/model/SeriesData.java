package model;

import java.util.List;

/**
 * Stand-in for a Mobile Ads SDK data series (the SDK is not served): only the members
 * app.background.DataSeriesHolder touches.
 */
public class SeriesData {
    public List<String> names;
    public List<Double> values;
    public List<Double> weights;
}
