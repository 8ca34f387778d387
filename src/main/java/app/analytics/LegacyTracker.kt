package app.analytics

import pub.kit.boot.tracker.Tracker

/** A tracker that is told of purchases by the app itself (AppsFlyer reports its own). */
interface LegacyTracker : Tracker
