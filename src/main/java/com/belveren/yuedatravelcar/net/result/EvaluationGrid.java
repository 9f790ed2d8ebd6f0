package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The options an order's evaluation offers (GET_EVALUATION_GRID_URL).
 */
public class EvaluationGrid {
    private List<EvaluationGridBean> data;

    public List<EvaluationGridBean> getData() {
        return data;
    }
}
