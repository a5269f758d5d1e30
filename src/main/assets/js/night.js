// Night mode: one style element darkens the page.
(function() {
    var style = document.getElementById('just-night-style');
    if (!style) {
        style = document.createElement('style');
        style.id = 'just-night-style';
        (document.head || document.documentElement).appendChild(style);
    }
    style.textContent = 'html, body, div, p, span, li, td, th, section, article, header, footer, nav, main, form, input, textarea, select, button { background-color: rgb(30,30,30) !important; color: rgb(200,200,200) !important; border-color: rgb(70,70,70) !important; } a, a * { color: rgb(127,167,216) !important; } img, video { opacity: 0.8; }';
})();
