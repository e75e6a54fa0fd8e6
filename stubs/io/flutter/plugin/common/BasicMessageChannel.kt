// Stand-in for Flutter's BasicMessageChannel: a named channel whose handler answers the
// messages that the host sends on the BinaryMessenger.
package io.flutter.plugin.common

class BasicMessageChannel<T>(private val messenger: BinaryMessenger, private val name: String) {
	fun interface MessageHandler<T> {
		fun onMessage(message: T?, reply: Reply<T>)
	}

	fun interface Reply<T> {
		fun reply(reply: T?)
	}

	fun setMessageHandler(handler: MessageHandler<T>?) {
		@Suppress("UNCHECKED_CAST")
		messenger.setMessageHandler(name, handler as MessageHandler<Any?>?)
	}
}
