// Stand-in for the Firestore SDK's registrar, which no registry here serves. Its component only
// holds the Context that the container gives, in place of the real Firestore component.
package com.google.firebase.firestore

import android.content.Context
import components.ComponentContainer

object FirestoreRegistrar {
	class Component(val context: Context?)

	@JvmStatic
	fun createComponent(container: ComponentContainer): Component = Component(container.get(Context::class.java))
}
