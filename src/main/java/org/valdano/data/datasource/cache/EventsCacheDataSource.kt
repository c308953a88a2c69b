/*
 * Holds events in memory for lookup by id. save replaces any cached event with a matching id. An
 * empty ids list in getEvents returns nothing rather than every event.
 */
package org.valdano.data.datasource.cache

import org.valdano.data.model.event.Event

class EventsCacheDataSource {
    private val cachedEvents = mutableSetOf<Event>()

    fun getEvent(id: Int): Event? {
        return cachedEvents.firstOrNull {
            it.id == id
        }
    }

    fun getEvents(ids: List<Int>): List<Event> {
        if (ids.isEmpty()) {
            return emptyList()
        }

        return cachedEvents.filter {
            ids.contains(it.id)
        }.distinctBy {
            it.id
        }
    }

    fun save(events: List<Event>) {
        cachedEvents.removeAll {
            events.map { event -> event.id }.contains(it.id)
        }
        cachedEvents.addAll(events)
    }
}
