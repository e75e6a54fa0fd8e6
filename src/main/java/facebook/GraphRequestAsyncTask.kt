package facebook

import java.util.concurrent.Executor

class GraphRequestAsyncTask(private val batch: GraphRequestBatch) {
	// The batch's requests run one after another on the executor's thread.
	fun executeOnExecutor(executor: Executor) {
		executor.execute { for (request in batch) request.run() }
	}
}
