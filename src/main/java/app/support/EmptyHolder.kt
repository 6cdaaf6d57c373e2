package app.support

/**
 * 空类，仅有私有构造函数。
 */
class EmptyHolder private constructor()
