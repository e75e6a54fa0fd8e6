/*
 * An ordered list of requests, which GraphRequestAsyncTask runs one after another.
 */
package facebook

class GraphRequestBatch(requests: Collection<GraphRequest>) : ArrayList<GraphRequest>(requests)
