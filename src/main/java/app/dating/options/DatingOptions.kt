/*
 * Holds fixed answer choices for a ten-prompt profile questionnaire, declared in the same order as
 * the questions list. Each range list has a matching label list built from it by map when the
 * object initializes. So index i of a label list always describes index i of its range list, and a
 * caller can keep one index to get both the range and its text.
 */
package app.dating.options

import kotlin.ranges.IntRange

object DatingOptions {
    val questions = arrayOf(
        "What's your highest degree?",
        "What is your height?",
        "What is your weight?",
        "What is your occupation?",
        "What is your monthly income?",
        "What is your hobby?",
        "When do you have time for a video call every day?",
        "What do you like to do on the weekend?",
        "What kind of boy are you looking for?",
        "Can you accept a one night stand?"
    ).toList()

    @JvmField
    val educationLevels = arrayOf<String>(
        "High school",
        "Specialty",
        "Under graduate",
        "Master",
        "Doctor",
        "Other"
    ).toList()

    val heightRanges = arrayOf(
        140..149,
        150..159,
        160..169,
        170..179,
        180..189
    ).toList()

    /**
     * Builds one label per range from its endpoints, so 140..149 becomes "140cm - 149cm".
     */
    val heightTexts = heightRanges.map {
        "${it.first}cm - ${it.last}cm"
    }

    val weightRanges = arrayOf(
        40..45,
        45..50,
        50..55,
        55..60,
        60..65,
        65..70,
        70..75,
        75..80,
        80..85,
        85..90
    ).toList()

    /**
     * Labels follow the weight ranges index for index, e.g. 40..45 gives "40-45kg".
     */
    val weightTexts = weightRanges.map {
        "${it.first}-${it.last}kg"
    }

    val occupations = arrayOf<String>(
        "Waitress",
        "Model",
        "High school girls",
        "College student",
        "Housewife",
        "Secretary",
        "Assistant",
        "Baby-sitter",
        "Dancer",
        "Cleaner",
    ).toList()

    val incomeRanges = arrayOf<IntRange>(
        1000..5000,
        5000..8000,
        8000..10000,
        10000..15000,
        15000..20000,
        20000..25000,
        25000..30000,
        30000..35000,
        35000..50000,
        50000..Int.MAX_VALUE,
    ).toList()

    /**
     * The open-ended last range, ending at Int.MAX_VALUE, is labelled "more than ₹50000" instead
     * of showing that bound; any other range gives labels such as "₹1000 - ₹5000".
     */
    val incomeIntervals = incomeRanges.map {
        if (it.last == Int.MAX_VALUE)
            "more than ₹" + it.first
        else
            "₹" + it.first + " - ₹" + it.last
    }

    val hobbies = arrayOf(
        "Sport",
        "Mountain Climbing",
        "Swimming",
        "Dancing",
        "Dating",
        "Gaming",
        "Sleeping",
        "Singing",
        "Reading",
        "Music",
        "Movies",
        "Bedding",
        "Traveling",
        "Surfing internet",
        "Riding",
        "Drinking",
        "Clubbing",
        "Shopping",
        "Cooking"
    ).toList()

    // One early-morning slot, then hourly slots from 8:00 up to 24:00
    val timeSlots = arrayOf<IntRange>(
        6..8,
        *(8..23).map { it..it + 1 }.toTypedArray()
    ).toList()

    /**
     * The spread adds 16 hourly ranges after 6..8, so there are 17 slots, labelled from "6:00 -
     * 8:00" to "23:00 - 24:00".
     */
    val timeTexts = timeSlots.map {
        "${it.first}:00 - ${it.last}:00"
    }


    val weekendHobbies = arrayOf(
        "Spending time with girlfriends",
        "Drink beer with the guys",
        "Stay home and play with your phone",
        "Chat with a boy",
        "Go to the cinema alone."
    ).toList()

    val boyFeatures = arrayOf(
        "love",
        "travel",
        "dating",
        "drink",
        "friend",
        "cooking",
        "sexy",
        "dinner",
        "movie",
        "eating",
        "game",
        "climbing"
    ).toList()

    /**
     * Three answers, so a middle choice sits between yes and no.
     */
    val yesOrNo = arrayOf(
        "Yes", "Maybe", "No"
    ).toList()
}
