package app.features.greeting

/** The answer to a greeting (say hi): the same form as adding a friend, with what must be bought first, if anything. */
typealias GreetingResult = app.features.relationship.AddFriendResult
