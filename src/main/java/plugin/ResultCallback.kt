package plugin

import io.flutter.plugin.common.BasicMessageChannel

// Replies [result] on success, with Unit sent as null, or [exception class name, message, null].
class ResultCallback(private val reply: BasicMessageChannel.Reply<Any?>, private val kind: Int) : (Result<Any?>) -> Unit {
	override fun invoke(result: Result<Any?>) {
		val e = result.exceptionOrNull()
		reply.reply(if (e != null) listOf(e.javaClass.simpleName, e.message, null) else listOf(result.getOrNull().takeIf { it != Unit }))
	}
}
