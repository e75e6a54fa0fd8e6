// Stand-in for Flutter's BinaryMessenger, the host side of the plugin's channels. Channels
// register their handlers here by name, and send is how the host delivers a message. There is
// no codec: messages pass as objects.
package io.flutter.plugin.common

open class BinaryMessenger {
	private val handlers = HashMap<String, BasicMessageChannel.MessageHandler<Any?>>()

	@Synchronized
	fun setMessageHandler(name: String, handler: BasicMessageChannel.MessageHandler<Any?>?) {
		if (handler == null) handlers.remove(name) else handlers[name] = handler
	}

	// A message to a channel with no handler is answered with null, as Flutter does.
	fun send(name: String, message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
		val handler = synchronized(this) { handlers[name] }
		if (handler == null) reply.reply(null) else handler.onMessage(message, reply)
	}
}
