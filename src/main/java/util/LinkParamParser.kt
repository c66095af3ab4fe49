package util

/** The parameters of an in-app link such as "innerPage:service?id=3&isHaveChild=1". */
object LinkParamParser {

    fun parseParams(link: String?): Map<String, String> {
        if (link.isNullOrEmpty()) return emptyMap()
        val index = link.indexOf('?')
        return if (index < 0) emptyMap() else QueryStringUtils.parseQuery(link.substring(index + 1))
    }
}
