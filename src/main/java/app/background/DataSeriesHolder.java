/*
 * Copies a SeriesData's name, value and weight lists into plain arrays and keeps them alongside a
 * counts array and a cursor. The counts array is zero-filled and sized like the values, and the
 * cursor index starts at 0.
 */
package app.background;

import java.util.List;

import model.SeriesData;

public final class DataSeriesHolder {
    public final String[] names;
    public final double[] values;
    public final double[] weights;
    public final int[] counts;
    public int index;

    public DataSeriesHolder( SeriesData data )
            {
        super();
        String[] names = null;
        double[] values = null;
        double[] weights = null;
        // The names array is sized from the values list; toArray fills it, or returns a new array
        // when the names list is longer.
        names = new String[((List) data.values).size()];
        names = (String[]) ((List) data.names).toArray(names);
        values = new double[((List) data.values).size()];
        for(int i = 0; i < values.length; ++i) {
            // Each element is cast to Double and unboxed, so a null entry throws
            // NullPointerException here; the same holds for weights below.
            values[i] = (Double) ((List) data.values).get(i);
        }
        weights = new double[((List) data.weights).size()];
        for(int i = 0; i < weights.length; ++i) {
            weights[i] = (Double) ((List) data.weights).get(i);
        }
        this.names = names;
        this.values = values;
        this.weights = weights;
        counts = new int[((List) data.values).size()];
        index = 0;
    }
}
