/*
 * Holds a mutable list of BaseRequest objects as a request queue, starting empty.
 */
package app.ai.painting;

import ai.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class PaintingTaskList implements BaseRequest.RequestQueue {

    public List<BaseRequest> tasks = new ArrayList<>();
}
