// Stand-in for the Graph API: a plain HTTP server on the loopback address that keeps each
// request's path and body and answers {"success": true}.
package graphapi

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class GraphApiServer {
	// Path and body of each request, in the order they came.
	val requests: MutableList<Pair<String, String>> = Collections.synchronizedList(ArrayList())

	private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

	val url: String = "http://" + server.address.hostString + ":" + server.address.port

	init {
		server.createContext("/") { exchange ->
			requests.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
			val answer = "{\"success\": true}".toByteArray()
			exchange.sendResponseHeaders(200, answer.size.toLong())
			exchange.responseBody.use { it.write(answer) }
		}
		server.start()
	}

	fun stop() = server.stop(0)
}
