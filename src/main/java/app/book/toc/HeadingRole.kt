/*
 * Two heading kinds: chapter and volume.
 */
package app.book.toc

enum class HeadingRole { CHAPTER, VOLUME }
