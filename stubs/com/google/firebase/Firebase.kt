// Stand-in for com.google.firebase.Firebase (firebase-common's Kotlin entry point), which the app's
// remote-config extension hangs off; Remote Config itself is not served, so neither is this.
package com.google.firebase

object Firebase
